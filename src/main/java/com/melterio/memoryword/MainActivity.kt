/*
 * Hosts the word-list screen and fills it from the word server on a background thread. The
 * HomeViewModel fetched in onCreate carries results outward: the loader thread posts words into
 * wordsLiveData, and the search menu item sets visibleLiveData. The rule menu item swaps in the
 * gallery screen on the back stack, so Back returns to the list.
 */
package com.melterio.memoryword

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.wordlist.HomeViewModel
import com.melterio.memoryword.http.WordClient
import com.melterio.memoryword.ui.gallery.GalleryFragment
import com.melterio.memoryword.ui.home.HomeFragment
import java.io.IOException
import kotlin.concurrent.thread

/**
 * 启动界面: 显示单词列表 (HomeFragment), 并在后台从单词服务器加载单词
 */
class MainActivity : FragmentActivity() {
    private lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        // Adds the list only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second list.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, HomeFragment())
                .commit()
        }
        val client = WordClient(getString(R.string.word_server_url))
        thread {
            try {
                // postValue because this runs off the main thread; on IOException the thread ends
                // after showing a toast, and the list stays empty.
                viewModel.wordsLiveData.postValue(client.fetchWords())
            } catch (e: IOException) {
                runOnUiThread {
                    Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // 显示搜索框
            R.id.action_search -> viewModel.visibleLiveData.value = true
            // 拼写规则页面, 返回键回到单词列表
            R.id.action_rule -> supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, GalleryFragment())
                .addToBackStack(null)
                .commit()
            else -> return super.onOptionsItemSelected(item)
        }
        // Reached for both handled items, marking the selection as consumed.
        return true
    }
}
