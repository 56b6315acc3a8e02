/*
 * Wraps a bottom sheet dialog for the first top-up offer. The constructor inflates the layout,
 * binds its four text views and makes it the dialog's content. bind then fills the price and oil
 * text from the bean and attaches both listeners. It must come before show, since otherwise pay
 * taps and dismissals reach no listener.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.solvimex.kerkrstudent2.R;

/**
 * 新用户首充底部弹窗：价格、课课油、说明和支付按钮。bind()之后再show()
 */
public class BottomSheetPayView {

    @BindView(R.id.tv_cost)
    TextView tv_cost;
    @BindView(R.id.tv_oil)
    TextView tv_oil;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.tv_pay)
    TextView tv_pay;

    private BottomSheetDialog dialog;

    public BottomSheetPayView(Context context) {
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_pay_new_user, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
    }

    public BottomSheetPayView bind(NewUserBean bean, final PayListener listener) {
        tv_cost.setText("¥" + bean.getPresentPrice());
        // The oil amount is cast to int, dropping any fraction: 30.8 prints as 30.
        tv_oil.setText((int) bean.getPresentOil() + "L课课油");
        tv_description.setText("新用户首充" + bean.getPresentPrice() + "元，得" + (int) bean.getPresentOil() + "L课课油");
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here also fires the dismiss listener below, so the listener hears
                // onDismiss after a pay as well as after a cancel.
                dialog.dismiss();
                listener.onPay(v);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss();
            }
        });
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface PayListener {
        void onPay(View view);

        void onDismiss();
    }
}
