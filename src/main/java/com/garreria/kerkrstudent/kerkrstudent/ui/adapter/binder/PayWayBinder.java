/*
 * Binds the footer row of the payment list: a choice between two payment options, a voucher-code
 * field with a verify button, and a voucher picker. The chosen option is kept in payWay and read
 * through getPayWay. The view holder constructor stores the code field, the verify button and the
 * voucher text in binder fields. showVerified, resetVerify and setInputText, called from outside,
 * therefore act on the footer row created most recently. The verify button only passes the entered
 * text to ValueCallback2.onTextChanged, and showVerified and resetVerify then switch the row
 * between its locked and editable states.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.util.KeyboardUtils;
import com.garreria.kerkrstudent.kerkrstudent.bean.PayLevelBean;
import com.garreria.kerkrstudent.kerkrstudent.callback.ValueCallback2;
import com.garreria.kerkrstudent.kerkrstudent.rx.RxHelper;
import com.garreria.kerkrstudent.kerkrstudent.ui.adapter.binder.item.FooterItem;

import me.drakeet.multitype.ItemViewBinder;

public class PayWayBinder extends ItemViewBinder {

    private Activity activity;
    private ValueCallback2 callback;

    /**
     * Set by each PayWayViewHolder constructor, so these point at the last footer row created and
     * stay null until one exists.
     */
    EditText inputEdit;
    TextView verifyButton;
    TextView ticketText;

    /**
     * 0 selects weixin and 1 selects alipay; it starts at 0.
     */
    private int payWay = 0;

    public PayWayBinder(Activity activity, ValueCallback2 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public int getPayWay() {
        return payWay;
    }

    @NonNull
    protected PayWayViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_pay_way_view, parent, false);
        return new PayWayViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object footerItem) {
        bindPayWay((PayWayViewHolder) holder, (FooterItem) footerItem);
    }

    protected void bindPayWay(@NonNull final PayWayViewHolder holder, @NonNull FooterItem footerItem) {

        holder.weixinRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check reacts here. The unchecked callback fired by the other radio's
                // setChecked(false) leaves payWay alone, so the two radios don't keep toggling
                // each other.
                if (isChecked) {
                    payWay = 0;
                    holder.alipayRadio.setChecked(false);
                }
            }
        });

        holder.alipayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    payWay = 1;
                    holder.weixinRadio.setChecked(false);
                }
            }
        });

        // Tapping the whole row sets the same state as checking its radio, so the row and its
        // button stay in step.
        holder.weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.weixinRadio.setChecked(true);
                payWay = 0;
                holder.alipayRadio.setChecked(false);
            }
        });

        holder.alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.alipayRadio.setChecked(true);
                payWay = 1;
                holder.weixinRadio.setChecked(false);
            }
        });


        // Wired to the binder-level verifyButton, which belongs to the footer row created most
        // recently. Empty input and a null callback are ignored; otherwise the keyboard is hidden
        // before the code is handed to onTextChanged.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    String verify = inputEdit.getText().toString();
                    if (!TextUtils.isEmpty(verify)) {
                        KeyboardUtils.hideKeyboard(inputEdit, inputEdit.getContext());
                        callback.onTextChanged(verify);
                    }
                }
            }
        });

        holder.ticketLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the voucher row posts a fresh, empty PayLevelBean.PayLevel through
                // RxHelper.post rather than opening anything here.
                Log.d("RxBusHelper", "view");
                RxHelper.post(new PayLevelBean.PayLevel());
            }
        });

    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    //更新有效验证码
    public void showVerified(String originalOil, String originalPrice) {
        // Returns before any footer row exists, since the binder-level views are still null.
        if (inputEdit == null) {
            return;
        }
        if (verifyButton != null) {
            // The literal "FID" as originalOil shows a fixed label; any other value fills
            // label_verify_money with originalOil and originalPrice.
            if ("FID".equals(originalOil)) {
                inputEdit.setEnabled(false);
                verifyButton.setText("有效");
            } else {
                inputEdit.setEnabled(false);

                verifyButton.setText(String.format(BaseAppLike.getAppContext().getString(R.string.label_verify_money), originalOil, originalPrice));
            }
            // Both branches lock the row the same way: the input and button are disabled, the
            // button background is removed, and the voucher text is reset to its prompt.
            verifyButton.setBackgroundDrawable(null);
            verifyButton.setEnabled(false);
            ticketText.setText("选取抵用券");
            // getCount is -1 while no level is chosen; the pay text follows once one is.
            if (callback.getCount() >= 0) {
                callback.onPositionChanged(callback.getCount());
            }
        }
    }

    //更新无效的验证码
    public void resetVerify(String originalOil, String originalPrice) {
        // Puts the formatted amount into the voucher text, sets the button back to its verify
        // label and enables it, and re-enables, empties and unfocuses the input. Unlike
        // showVerified it has no null check, so it must be called only after a footer row exists.
        ticketText.setText(String.format(BaseAppLike.getAppContext().getString(R.string.label_verify_money), originalOil, originalPrice));
        verifyButton.setEnabled(true);
        verifyButton.setText("验证");
        inputEdit.setEnabled(true);
        inputEdit.setText("");
        inputEdit.clearFocus();
    }

    //赋值给验证码
    public void setInputText(String verify) {
        // Does nothing before a footer row exists.
        if (inputEdit != null) {
            inputEdit.setText(verify);
        }
    }

    public class PayWayViewHolder extends RecyclerView.ViewHolder {

        private RadioButton weixinRadio;
        private RadioButton alipayRadio;
        private RelativeLayout weixinLayout;
        private RelativeLayout alipayLayout;
        private LinearLayout ticketLayout;

        public PayWayViewHolder(View itemView) {
            super(itemView);
            weixinRadio = itemView.findViewById(R.id.rb_pay_weixin);
            alipayRadio = itemView.findViewById(R.id.rb_pay_alipay);
            inputEdit = itemView.findViewById(R.id.et_input_verify);
            verifyButton = itemView.findViewById(R.id.tv_verify);
            weixinLayout = itemView.findViewById(R.id.rl_pay_weixin);
            alipayLayout = itemView.findViewById(R.id.rl_pay_alipay);
            ticketLayout = itemView.findViewById(R.id.ll_ticket);
            ticketText = itemView.findViewById(R.id.tv_ticket_select);

            //该渠道默认支付宝支付，微信不开放
            if ("app-android-example2".equals("app-android-partner-t")) {
                weixinLayout.setVisibility(View.GONE);
                alipayRadio.setChecked(true);
                payWay = 1;
                weixinRadio.setChecked(false);
            }

        }
    }
}
