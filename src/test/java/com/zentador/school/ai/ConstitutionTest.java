/*
 * Runs MyConstitutionActivity against the local server. One test reaches the screen from Main's
 * specials list, answers all five questions, and checks both what the server received and the
 * dialog shown on Main. The other checks that pressing next without a choice neither advances nor
 * finishes. Both go through answer, which waits out the fast-click guard before each tap.
 */
package com.zentador.school.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zentador.school.ai.ui.activity.MainActivity;
import com.zentador.school.ai.ui.activity.MyConstitutionActivity;
import com.zentador.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The test the Home tab's "公开课" item opens, answered, sent and shown on Main. */
public class ConstitutionTest extends AppTestCase {

    /** Taps the option at this place of the question shown, then the next/submit button. */
    private static void answer(MyConstitutionActivity test, int option) {
        HomeTest.pastFastClick();
        // A negative option skips choosing, so only the next button is pressed.
        if (option >= 0) {
            RecyclerView options = test.findViewById(R.id.rv_options);
            // Scrolling first lays out the row, so findViewHolderForAdapterPosition has a holder
            // to return.
            options.scrollToPosition(option);
            idleFor(100);
            options.findViewHolderForAdapterPosition(option).itemView.performClick();
            idleFor(100);
        }
        click(test, R.id.atv_next);
    }

    @Test
    public void homeItemOpensTheTestAndSubmittingStoresTheAnswersAndShowsTheResultOnMain() {
        MainActivity main = HomeTest.openMain();
        RecyclerView special = HomeTest.homeView(main).findViewById(R.id.rv_special);
        Intent route = HomeTest.tapRow(main, special, 2, MyConstitutionActivity.class);
        MyConstitutionActivity test = open(MyConstitutionActivity.class, route);
        assertEquals("健康测试", test.getTitle().toString());

        for (int question = 0; question < 5; question++) {
            assertEquals((question + 1) + "/5", ((TextView) test.findViewById(R.id.atv_question_num)).getText().toString());
            // question % 4 picks positions 0, 1, 2, 3, 0, which the server records as A,B,C,D,A.
            answer(test, question % 4);
        }
        waitUntil(test::isFinishing);

        // The body of the last exam the server received carries the joined letters and type 1.
        JsonObject exam = StubServer.start(StubServer.PORT).lastExam();
        assertEquals("A,B,C,D,A", exam.get("answer").getAsString());
        assertEquals(1, exam.get("type").getAsInt());
        Dialog result = ShadowDialog.getLatestDialog();
        // The result dialog is built on Main, not on the finished test screen.
        assertSame(main, ((ContextWrapper) result.getContext()).getBaseContext());
        assertEquals("你已经有了一定的日语基础，建议多练习常用语句和单词，逐步提升听说能力。",
                ((TextView) result.findViewById(R.id.tv_subtitle)).getText().toString());
    }

    @Test
    public void aQuestionWithoutAChoiceDoesNotGoOn() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "健康测试");
        MyConstitutionActivity test = open(MyConstitutionActivity.class, new Intent().putExtra("action_bundle", bundle));
        answer(test, -1);
        assertEquals("请选择一个选项", ShadowToast.getTextOfLatestToast());
        assertEquals("1/5", ((TextView) test.findViewById(R.id.atv_question_num)).getText().toString());
        assertFalse(test.isFinishing());
    }
}
