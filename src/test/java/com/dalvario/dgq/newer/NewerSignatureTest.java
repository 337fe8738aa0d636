package com.dalvario.dgq.newer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.R;
import com.dalvario.dgq.information.sign.InformationSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The signature editor: the old signature shown with its count, a new one typed and handed back. */
@RunWith(RobolectricTestRunner.class)
public class NewerSignatureTest {

    @Test
    public void editSignature() {
        Intent start = new Intent().putExtra("sign", "打工人");
        InformationSignActivity sign = Robolectric.buildActivity(InformationSignActivity.class, start).setup().get();
        EditText input = sign.findViewById(R.id.tv_getnick_name);
        TextView count = sign.findViewById(R.id.sign_count);
        assertEquals("打工人", input.getText().toString());
        assertEquals("(3/50)", count.getText().toString());
        input.setText("  今天加班到十点  ");
        assertEquals("(11/50)", count.getText().toString());
        sign.findViewById(R.id.btn_getnick_name).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(sign).getResultCode());
        assertEquals("今天加班到十点", Shadows.shadowOf(sign).getResultIntent().getStringExtra("NEWSIGN"));
        assertTrue(sign.isFinishing());
    }
}
