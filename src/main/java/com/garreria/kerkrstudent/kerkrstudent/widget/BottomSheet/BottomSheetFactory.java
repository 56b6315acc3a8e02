/*
 * Builds the app's bottom sheets from their inputs: a pay view, a gift-exchange sheet, a titled
 * coupon list and a share grid. Both share methods wrap the pairs in a ShareAdapter, which makes
 * BottomSheetList switch to a three-column grid. showShareSheet displays the result at once, while
 * the create methods hand it back for the caller to show.
 */
package com.garreria.kerkrstudent.kerkrstudent.widget.BottomSheet;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.bean.GoodsBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NewUserBean;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.CashGiftActivity;

import java.util.List;

public class BottomSheetFactory {

    public static BottomSheetPayView createPayView(Context context, NewUserBean bean, BottomSheetPayView.PayListener listener) {

        return new BottomSheetPayView(context).bind(bean,listener);
    }
    /**
     * Copies the gift's name, cost, info, count and type into the sheet, so gift must be non-null;
     * points becomes the owned balance that limits how many units can be picked.
     */
    public static ConvertGiftSheet createConvertGiftSheet(
            Context context,int giftId, GoodsBean.Goods gift,
            int points, CashGiftActivity.ConvertListener listener) {

        return new ConvertGiftSheet(context, listener).bind(
                giftId,
                gift.getGiftName(),
                gift.getCostPoint(),
                gift.getGiftInfo(),
                points,
                gift.getGiftCount(),
                gift.getGiftType());
    }


    /**
     * Returns the list with only its title set; an adapter must be added before show, which
     * otherwise throws.
     */
    synchronized public  static BottomSheetList createCouponSheet(Context context) {

        return new BottomSheetList(context)
                .setTitle("选择抵用券");
    }


    synchronized public static void showShareSheet(Context context,
                                              @NonNull List<Pair<String ,Integer>> list,
                                              OnItemClickListener listener){

        new BottomSheetList(context)
                .setTitle(context.getString(R.string.label_share_to))
                .setAdapter(new ShareAdapter(list,listener))
                .show();
    }



    synchronized public  static BottomSheetList createShareSheet(Context context,
                                               @NonNull List<Pair<String ,Integer>> list,
                                               OnItemClickListener listener){

         return  new BottomSheetList(context)
                .setTitle(context.getString(R.string.label_share_to))
                .setAdapter(new ShareAdapter(list,listener));

    }

}
