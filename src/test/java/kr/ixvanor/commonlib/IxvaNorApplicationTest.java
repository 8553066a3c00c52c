/*
 * Checks, under Robolectric, that the member fields IxvaNorApplication keeps come back as they
 * were set while only cipher text reaches the preferences. It also checks that fields never set
 * give their defaults, and that Crypto.decrypt undoes Crypto.encrypt.
 */
package kr.ixvanor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kr.ixvanor.IxvaNorApplication;
import kr.ixvanor.encrypt.Crypto;

/** The encrypted preferences that every job keeps the member in. */
@RunWith(RobolectricTestRunner.class)
public class IxvaNorApplicationTest {

    @Test
    public void membersDataRoundTripsThroughTheCipher() {
        IxvaNorApplication.setNickname("홍길동 nick");
        IxvaNorApplication.setAge("25");
        IxvaNorApplication.setSex("f");
        assertEquals("홍길동 nick", IxvaNorApplication.getNickname());
        assertEquals("25", IxvaNorApplication.getAge());
        assertEquals("f", IxvaNorApplication.getSex());

        // What is stored is the cipher text, not the value, in the shape replies are decrypted by.
        String stored = new PrefManager(RuntimeEnvironment.getApplication())
                .getStringInMode("PREF_NICKNAME", "", Context.MODE_MULTI_PROCESS);
        assertNotEquals("홍길동 nick", stored);
        assertTrue(ApiClient.isBase64(stored));
    }

    @Test
    public void defaultsComeBackAsGiven() {
        // Nothing is stored before these reads. Robolectric gives each test a fresh application,
        // so the values set in the round-trip test do not show up here.
        assertEquals("1", IxvaNorApplication.getLevel());
        assertEquals("0", IxvaNorApplication.getPoint());
        assertEquals("m", IxvaNorApplication.getSex());
        assertEquals("", IxvaNorApplication.getMemberId());
    }

    @Test
    public void cipherTextOfEveryLengthDecrypts() {
        for (String s : new String[] {"a", "ab", "abc", "abcd", "type=login&membid=chatapp1"}) {
            assertEquals(s, Crypto.decrypt(Crypto.encrypt(s)));
        }
    }
}
