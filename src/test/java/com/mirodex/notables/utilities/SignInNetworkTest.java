/*
 * Runs the app's social-token requests under Robolectric against a fresh StandIn server for each
 * test, with the account holding a Facebook token. It checks that a token that expires after a
 * one-second lifetime is renewed and stored, and that requests a restarted server refuses leave
 * the signed-in user untouched.
 */
package com.mirodex.notables.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.mirodex.notables.Models.AccountInfo;
import com.mirodex.notables.Models.Networking.UserResult;
import com.mirodex.notables.NotablesApplication;
import com.mirodex.notables.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignInNetworkTest {

    private StandInServer server;
    private AccountInfo account;

    @Before
    public void setUp() {
        server = StandIn.start();
        account = NotablesApplication.getInstance().getAccountInfo();
        account.setFacebookAccessToken("fb:1000001:Ann Example");
    }

    @After
    public void tearDown() {
        // Cleared here too, so a failing test cannot leave the short token lifetime set for the
        // next test.
        System.clearProperty("standin.tokenTtlSeconds");
        server.stop();
    }

    @Test
    public void anExpiredSocialTokenIsRenewedOnceAndTheRequestSentAgain() throws InterruptedException {
        System.setProperty("standin.tokenTtlSeconds", "1");
        account.setSocialInfoResults(StandIn.first(DataManager.login()).body());
        String expired = Utilities.getSocialToken();
        // Cleared right after login, so that only the token from this login is short-lived.
        System.clearProperty("standin.tokenTtlSeconds");
        // 1100 ms is just past the one-second lifetime, so the next request carries an expired
        // token.
        Thread.sleep(1100);

        Response<UserResult> user = StandIn.first(DataManager.getSocialUser());

        assertEquals(200, user.code());
        assertNotEquals(expired, Utilities.getSocialToken());
        // The renewed token must also be the one the account stored in shared preferences holds.
        assertEquals(Utilities.getSocialToken(),
                Utilities.readAccountDataFromSharedPref().getSocialInfoResults().SocialToken);
    }

    @Test
    public void requestsThatRefuseTheSocialTokenLeaveTheSignedInUserAsItWas() {
        StandIn.signIn("fb:1000001:Ann Example");
        UserResult user = account.getUserResult();
        // A server that never issued the app's social token refuses it.
        server.stop();
        server = StandIn.start();

        // Each ends in the server's error, which StandIn.first throws on as the cause.
        assertNotNull(assertThrows(AssertionError.class, () -> StandIn.first(DataManager.getSocialUser())).getCause());
        assertNotNull(assertThrows(AssertionError.class,
                () -> StandIn.first(DataManager.ancestryLogin(StandIn.SAM[0], StandIn.SAM[1]))).getCause());
        // Same instance, not just equal: a refused request must not replace the stored user
        // result.
        assertSame(user, account.getUserResult());
    }
}
