/*
 * Opens MyCreditActivity for user 13800000001 and waits for the credit field to show 1200, the
 * balance TestBackend returns for that user.
 */
package com.garreria.kerkrstudent.kerkrstudent.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.garreria.kerkrstudent.kerkrstudent.TestBackend;
import com.solvimex.kerkrstudent2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCreditActivityTest {

    @Test
    public void showsTheBalanceFromTheBackend() {
        TestBackend.start();
        TestBackend.signIn("13800000001");
        MyCreditActivity activity = Robolectric.buildActivity(MyCreditActivity.class, new Intent()).setup().get();
        TextView credit = activity.findViewById(R.id.tv_credit);
        // The text is compared as a plain string, so the balance must appear as 1200 with nothing
        // added.
        TestBackend.await(() -> "1200".equals(credit.getText().toString()));
    }
}
