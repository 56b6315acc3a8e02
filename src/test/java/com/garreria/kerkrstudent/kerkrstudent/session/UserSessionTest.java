/*
 * Saves a user whose bean holds a password through UserSession, then scans every value in the
 * app's default SharedPreferences for the password text.
 */
package com.garreria.kerkrstudent.kerkrstudent.session;

import android.preference.PreferenceManager;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;
import com.garreria.kerkrstudent.kerkrstudent.bean.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** What the session keeps on the device after a login. */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void aLoginKeepsNoPasswordOnTheDevice() {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("13800000001");
        user.setPassword("123456");
        // getInstance() gives the app-wide session, the same one TestBackend.signIn writes to.
        UserSession session = UserSession.getInstance();
        session.saveUserInfo(user);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(BaseAppLike.getAppContext()).getAll().containsValue("123456"));
    }
}
