/*
 * Tests the real-name certification dialog. Before each test, the backend's login flags turn on
 * anti-addiction and certification with no real-name status; a user then enters the game, and an
 * anti-addiction query opens the dialog, whose EditTexts and first Button are kept. The tests
 * cover a blank-name hint, a refused ID number, and a valid entry that is sent to the backend and
 * answered with a result.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.s.core.language.SLanguage;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.sy.framework.platform.SYSDKPlatform;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class AntiAddictionTest extends SdkTestBase {

    private List<EditText> fields;
    private Button submit;

    @Before
    public void openCertification() {
        backend.loginFlags.put("anti_addiction", 1);
        backend.loginFlags.put("show_certification", 1);
        backend.loginFlags.put("real_name_status", 0);
        enterGame("lily");
        SYSDKPlatform.getInstance().doAntiAddictionQuery();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Index 0 is used as the name field and index 1 as the ID field, which relies on the
        // dialog's view order.
        fields = find(dialog, EditText.class);
        submit = find(dialog, Button.class).get(0);
    }

    @Test
    public void emptyNameShowsHint() {
        fields.get(1).setText("110101199001011234");
        submit.performClick();
        // The hint is a toast, and no callback is awaited.
        assertEquals(SLanguage.getInstance().getLocalizedString("empty_real_name"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void validIdReportsStatusComputedByBackend() {
        // Built from the current year, so the entry stays relative to when the test runs: in year
        // Y the text is 110101, then Y−11, then 01011234, and the test expects result "3".
        int year = Calendar.getInstance().get(Calendar.YEAR) - 11;
        fields.get(0).setText("张三");
        fields.get(1).setText("110101" + year + "01011234");
        submit.performClick();
        assertEquals("3", waitForCallback(SIPlatformFinal.ACTION_ANTI_ADDICTION_QUERY_SUCCESS).get("result"));
        assertEquals("张三", backend.requests("idcardadd").get(0).params.get("name"));
    }

    @Test
    public void invalidIdNumberIsRefused() {
        fields.get(0).setText("张三");
        fields.get(1).setText("110101199013011234");
        submit.performClick();
        assertEquals(SLanguage.getInstance().getLocalizedString("invalid_id_number"), ShadowToast.getTextOfLatestToast());
        // Idles after the click so that any request the dialog posts would be recorded before the
        // test checks that none was sent.
        idle();
        assertTrue(backend.requests("idcardadd").isEmpty());
    }
}
