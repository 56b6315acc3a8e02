/*
 * Shows a bottom sheet where the user picks how many units of a gift to exchange for credit points
 * and enters the receiving account. bind fills the views and decides from owned points, cost and
 * stock whether exchange is allowed. The plus and minus buttons then keep the count between 1 and
 * those limits, and the confirm button passes gift id, account text and count to the listener,
 * once.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;

public class ConvertGiftSheet {

    private Context context;
    private BottomSheetDialog dialog;
    private CashGiftActivity.ConvertListener listener;

    /**
     * Quantity chosen; it starts at 1 and is changed only by the plus and minus buttons.
     */
    private int count = 1;
    private int costPoint;
    private int ownedPoints;
    /**
     * Set by bind; the confirm button calls the listener only while this is true.
     */
    private boolean canConvert = false;

    private TextView titleView;
    private TextView costView;
    private TextView descriptionView;
    private EditText phoneInput;

    private TextView reduceButton;
    private TextView countView;
    private TextView addButton;

    private TextView convertButton;
    private TextView stockView;

    public ConvertGiftSheet(Context context, CashGiftActivity.ConvertListener listener) {
        this.context = context;
        this.listener = listener;
        dialog = new BottomSheetDialog(context, R.style.MyBottomSheetDialogTheme);
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_convert_gift, null);
        titleView = view.findViewById(R.id.tv_title);
        costView = view.findViewById(R.id.tv_cost_credit);
        descriptionView = view.findViewById(R.id.tv_description);
        phoneInput = view.findViewById(R.id.et_user_phone);

        convertButton = view.findViewById(R.id.tv_convert);
        reduceButton = view.findViewById(R.id.tv_num_reduce);
        countView = view.findViewById(R.id.tv_num);
        addButton = view.findViewById(R.id.tv_num_add);
        stockView = view.findViewById(R.id.tv_gift_count);

        dialog.setContentView(view);
        convertButton.setEnabled(true);
    }

    public ConvertGiftSheet bind(final int giftId,
                                 String title, final int cost, String description,
                                 final int owned, final int stock, final int giftType) {
        //数据绑定
        costPoint = cost;
        ownedPoints = owned;
        this.titleView.setText(title);
        costView.setText(String.valueOf(cost));
        descriptionView.setText(description);
        // Stock above 999 is capped in the label, e.g. 1500 shows 999+ while 42 shows 42.
        stockView.setText(stock > 999? "库存：999+" : "库存：" + stock);
        if (ownedPoints >= cost) {//用户学分足够
            convertButton.setText("确认兑换（" + (count * cost) + "学分）");
            canConvert = true;
        } else {
            convertButton.setText("学分不够");
            canConvert = false;
        }
        // Zero stock overrides the points check: the label and count view change and canConvert is
        // cleared even if points suffice, though the count field itself stays 1.
        if(stock <= 0) {//库存备货不足
            convertButton.setText("库存不足，等待补货");
            countView.setText("0");
            canConvert = false;
        }

        //兑换账号：1 当前账号，2 QQ号，其他 手机号
        if(giftType == 1) {
            // Type 1 fills the input with the first 11 characters of the session user id and locks
            // it, so the empty-input check below always passes for it.
            this.phoneInput.setText(UserSession.getInstance().getUserId().substring(0, 11) + "(当前账号)");
            this.phoneInput.setEnabled(false);
        }else if(giftType == 2) {
            this.phoneInput.setHint("请输入QQ号");
        }else {
            this.phoneInput.setHint("请输入手机号");
        }
        // 确认兑换
        convertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userPhone = phoneInput.getText().toString().trim();
                if (TextUtils.isEmpty(userPhone)){
                    ToastUtil.showShort("请输入个人信息");
                    return;
                }
                if (canConvert) {
                    // Disabling before the callback blocks repeat taps; this class never enables
                    // the button again.
                    convertButton.setEnabled(false);
                    listener.onConvert(giftId, userPhone, count);
                }
            }
        });

        //商品兑换数量减一
        reduceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus stops at 1, and each change refreshes the total, e.g. count 3 at cost 50
                // goes to 2 and shows 100.
                if (count <= 1) return;
                count--;
                countView.setText("" + count);
                convertButton.setText("确认兑换（" + (count * cost) + "学分）");
            }
        });
        // 选择兑换数量
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus checks stock first, then whether one more unit is affordable: with owned
                // 250, cost 100 and stock 5, count goes from 1 to 2, and the next tap fails since
                // 300 exceeds 250.
                if (count >= stock) {
                    ToastUtil.showShort("库存不足");
                    return;
                }
                if (owned < (count + 1) * cost) {
                    ToastUtil.showShort("学分不足");
                    return;
                }
                count++;
                countView.setText("" + count);
                convertButton.setText("确认兑换（" + (count * cost) + "学分）");
            }
        });

        return this;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void hide() {
        if (dialog != null) {
            dialog.hide();
        }
    }
}
