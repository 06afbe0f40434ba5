/*
 * Drives the whole app through MainActivity under Robolectric, against words served by a stub
 * server. Before each test, start waits until the loaded list has rows. Helpers read rows by
 * laying out the RecyclerView at a fixed size and matching views by word name. Menu actions call
 * onOptionsItemSelected directly. The main looper is idled before reads so posted LiveData values
 * and fragment transactions are applied before asserting.
 */
package com.melterio.memoryword

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.obteno.GalleryViewModel
import com.melterio.memoryword.ui.gallery.GalleryFragment
import com.melterio.memoryword.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

/**
 * 从 MainActivity 启动整个应用, 单词来自 stubs/word_server.py (README 的测试命令会启动它)
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var activity: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        list = activity.findViewById(R.id.recycle_view)
        // Polls for up to 10 seconds. The fetch runs on a real thread, and its postValue only
        // lands when the main looper is idled, so each 20 ms pause is followed by draining the
        // looper. If the deadline passes with an empty list, start does not fail; later assertions
        // will.
        val deadline = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** 按显示顺序排好的行 */
    private fun rows(): List<View> {
        shadowOf(Looper.getMainLooper()).idle()
        // Measures and lays out at 480x5000 px so the RecyclerView binds its children; the tall
        // height lets every row of the test data fit, making child order match display order.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun names() = rows().map { it.findViewById<TextView>(R.id.word_name).text.toString() }

    /**
     * first throws NoSuchElementException when no bound row has that name.
     */
    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.word_name).text == name }

    private fun arrow(name: String): ImageView = row(name).findViewById(R.id.image_view)

    /**
     * The resource id the arrow's drawable was created from, which tells left_to_right apart from
     * up_to_down.
     */
    private fun arrowPicture(name: String) = shadowOf(arrow(name).drawable).createdFromResId

    private fun select(id: Int) {
        // Uses a fake menu item and skips the inflated menu; idling then runs the committed
        // transaction or LiveData update.
        activity.onOptionsItemSelected(RoboMenuItem(id))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun search(text: String) {
        select(R.id.action_search)
        val field = activity.findViewById<EditText>(R.id.search_text_view)
        // Fails early if the search action did not reveal the field.
        assertEquals(View.VISIBLE, field.visibility)
        field.setText(text)
        // Simulates the keyboard's search key; the resulting list is read later through rows(),
        // which idles the looper first.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun startsOnTheWordList() {
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is HomeFragment)
    }

    @Test
    fun loadsTopLevelWordsWithArrowsOnParents() {
        // At start only top-level words show; able and act have children, while book has none, so
        // its arrow is INVISIBLE rather than GONE.
        assertEquals(listOf("able", "act", "book"), names())
        assertEquals(View.VISIBLE, arrow("able").visibility)
        assertEquals(View.VISIBLE, arrow("act").visibility)
        assertEquals(View.INVISIBLE, arrow("book").visibility)
        assertEquals(R.drawable.left_to_right, arrowPicture("able"))
    }

    @Test
    fun rowShowsPhoneticIndentAndJoinedExplanation() {
        val able = row("able")
        assertEquals(View.VISIBLE, able.findViewById<View>(R.id.word_phonetic).visibility)
        val explain = able.findViewById<TextView>(R.id.word_explain)
        // Multiple explanations are joined with a newline and stay hidden until the row is tapped.
        assertEquals("adj. 能够的\nadj. 有才能的", explain.text.toString())
        assertEquals(View.GONE, explain.visibility)
        // Expanding act reveals its child action, which lacks a phonetic and is indented by one
        // level_margin.
        arrow("act").performClick()
        val action = row("action")
        assertEquals(View.GONE, action.findViewById<View>(R.id.word_phonetic).visibility)
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.level_margin), action.paddingLeft)
    }

    @Test
    fun tappingARowTogglesItsExplanation() {
        row("able").performClick()
        assertEquals(View.VISIBLE, row("able").findViewById<View>(R.id.word_explain).visibility)
        row("able").performClick()
        assertEquals(View.GONE, row("able").findViewById<View>(R.id.word_explain).visibility)
        // Unlike able, a tap on book leaves its explanation hidden.
        row("book").performClick()
        assertEquals(View.GONE, row("book").findViewById<View>(R.id.word_explain).visibility)
    }

    @Test
    fun arrowExpandsChildrenAndCollapsesAllDescendants() {
        // Trace: expanding able inserts ability and unable right after it; expanding ability nests
        // disability under it; collapsing able removes all descendants; re-expanding able shows
        // ability closed again, so a collapse also resets nested expansion.
        arrow("able").performClick()
        assertEquals(listOf("able", "ability", "unable", "act", "book"), names())
        assertEquals(R.drawable.up_to_down, arrowPicture("able"))
        arrow("ability").performClick()
        assertEquals(listOf("able", "ability", "disability", "unable", "act", "book"), names())
        arrow("able").performClick()
        assertEquals(listOf("able", "act", "book"), names())
        assertEquals(R.drawable.left_to_right, arrowPicture("able"))
        arrow("able").performClick()
        assertEquals(R.drawable.left_to_right, arrowPicture("ability"))
    }

    @Test
    fun searchOpensAncestorsDownToTheWord() {
        // A search opens every ancestor of the match: disability needs both able and ability open.
        search("disability")
        assertEquals(listOf("able", "ability", "disability", "unable", "act", "book"), names())
        assertEquals(R.drawable.up_to_down, arrowPicture("ability"))
        // words.json 中 action 排在它的父词 act 之前
        search("action")
        // action appears under act in display order, and the branch opened by the first search
        // stays open.
        assertEquals(listOf("able", "ability", "disability", "unable", "act", "action", "book"), names())
    }

    @Test
    fun searchForAnUnknownWordToasts() {
        search("zebra")
        // An unknown word shows a toast and leaves the list unchanged.
        assertEquals("没有搜到结果", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("able", "act", "book"), names())
    }

    @Test
    fun ruleScreenShowsTheRuleAndBackReturnsToTheList() {
        select(R.id.action_rule)
        val text = activity.findViewById<TextView>(R.id.text_gallery)
        // A fresh GalleryViewModel supplies the expected text, since the text is set at
        // construction.
        assertEquals(GalleryViewModel().liveRuleText.value, text.text.toString())
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is GalleryFragment)
        // Back pops the transaction added with addToBackStack, restoring HomeFragment with only
        // top-level words shown.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(android.R.id.content) is HomeFragment)
        assertEquals(listOf("able", "act", "book"), names())
    }
}
