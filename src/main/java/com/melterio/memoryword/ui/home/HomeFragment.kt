/*
 * Shows the word tree as a flat list. Expanding a row inserts its children right after it, and
 * collapsing removes all of its descendants. sourceList holds every word, wordList holds the
 * visible rows the WordAdapter draws, and sourceExpand holds the ids whose children are shown. A
 * search walks from the matching word up through parent ids, then expands that path from the top
 * level down and scrolls to the match. Row clicks arrive through onItemClick.
 */
package com.melterio.memoryword.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.wordlist.HomeViewModel
import app.ui.wordlist.WordAdapter
import app.ui.wordlist.WordsObserver
import com.melterio.memoryword.R
import com.melterio.memoryword.http.models.Word
import java.util.LinkedList
import java.util.Stack

class HomeFragment : Fragment(), WordAdapter.OnWordClickListener {
    private var viewModel: HomeViewModel? = null
    var adapter: WordAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var searchEditText: EditText? = null
    /**
     * currentWord and currentIndex are the cursor used while walking up the parent chain during a
     * search.
     */
    private var currentWord: Word? = null
    private var currentIndex = 0
    /**
     * The matched word, used to find its row once its parent's children are inserted.
     */
    private var targetWord: Word? = null
    /**
     * Row to scroll to after a search; it keeps the previous value when no expansion updates it.
     */
    private var position = 0

    val wordList = LinkedList<Word>()
    val sourceList: ArrayList<Word> = ArrayList()

    /**
     * Ids whose children are currently in wordList; contains decides whether a click expands or
     * collapses.
     */
    private val sourceExpand: ArrayList<Int> = ArrayList()

    /**
     * Holds the match and its ancestors, pushed bottom-up so that pops come out top-down, the
     * order in which rows must be expanded.
     */
    private var searchStack = Stack<Word>()

    /**
     * Pending ids while collapsing; both click and search skip expanding while it is not empty.
     */
    private var collapseStack = Stack<Int>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so other fragments of that activity share this HomeViewModel.
        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_home, container, false)
        recyclerView = root.findViewById(R.id.recycle_view)
        searchEditText = root.findViewById(R.id.search_text_view)
        adapter = WordAdapter(wordList)
        recyclerView?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView?.adapter = adapter
        val separator = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        recyclerView?.addItemDecoration(separator)
        adapter?.listener = this
        viewModel?.wordsLiveData?.observe(viewLifecycleOwner, WordsObserver(this))
        // Only a true value acts; false never hides the field here.
        viewModel!!.visibleLiveData.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(isShow: Boolean) {
                if (isShow) {
                    searchEditText?.setVisibility(View.VISIBLE)
                    searchEditText?.requestFocus()
                }
            }
        })
        searchEditText?.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // Reacts to the keyboard search action or an Enter key; returning false leaves
                // other actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    val word: String = searchEditText?.getText().toString().trim { it <= ' ' }
                    // Only the first word whose name equals the trimmed text is used.
                    for (i in sourceList.indices) {
                        if (sourceList[i].name == word) {
                            searchStack.push(sourceList[i])
                            currentWord = sourceList[i]
                            currentIndex = i
                            targetWord = currentWord
                            // Walk up the parent chain towards the top level
                            while (currentWord != null
                                && currentWord!!
                                    .level != 0
                            ) {
                                // j stays -1 when the parent id is null or not found, so this ends
                                // the walk instead of looping forever on the same word.
                                if (currentIndex < 0) {
                                    break
                                }
                                val parentID = currentWord!!.parent
                                var j = -1
                                if (parentID != null) {
                                    // Scans from the end, so if ids repeat, the last one in
                                    // sourceList wins.
                                    j = sourceList.size - 1
                                    while (j >= 0) {
                                        if (sourceList[j].id == parentID) {
                                            searchStack.push(sourceList[j])
                                            currentIndex = j
                                            currentWord = sourceList[j]
                                            break
                                        }
                                        j--
                                    }
                                }
                                currentIndex = j
                            }
                            break
                        }
                    }
                    // An empty stack means no name matched.
                    if (searchStack.isEmpty()) {
                        Toast.makeText(requireContext(), "没有搜到结果", Toast.LENGTH_SHORT).show()
                    }
                    while (searchStack.isNotEmpty()) {
                        val parent: Word = searchStack.pop()
                        val id: Int = parent.id
                        // Skips words that are already expanded, so their children are not
                        // inserted twice.
                        if (collapseStack.empty() && !sourceExpand.contains(id)) {
                            sourceExpand.add(id)
                            val children: MutableList<Word> = ArrayList()
                            sourceList.forEach {
                                if (it.parent != null && id == it.parent) {
                                    children.add(it)
                                }
                            }
                            for (j in wordList.indices) {
                                if (wordList[j].id == id) {
                                    wordList.addAll(j + 1, children)
                                    // indexOf is -1 unless targetWord is among the children, so
                                    // for higher ancestors this is the parent's own row. For
                                    // example, a parent at row 3 with children [a, target, c]
                                    // gives 3 + 1 + 1 = 5.
                                    position = j + 1 + children.indexOf(targetWord)
                                    break
                                }
                            }
                        }
                        // Every word on the path gets the arrow flag, including ones already
                        // expanded and the match itself.
                        parent.isArrowDown = true
                    }
                    // Refreshes the whole list because rows may have been inserted at several
                    // places.
                    adapter!!.notifyDataSetChanged()
                    recyclerView!!.scrollToPosition(position)
                    return true
                }
                return false
            }
        })
        return root
    }

    override fun onItemClick(wordId: Int) {
        // Ignores clicks while a collapse is still draining the stack.
        if (!collapseStack.empty()) {
            return
        }
        if (sourceExpand.contains(wordId)) {
            // Use a stack instead of recursion to remove all descendants
            collapseStack.push(wordId)
            while (!collapseStack.empty()) {
                // Each pass removes the direct children of one id and queues their ids, so
                // grandchildren go in later passes. Removing through the iterator avoids
                // concurrent modification of the LinkedList.
                val id = collapseStack.pop()
                val iterator = wordList.iterator()
                while (iterator.hasNext()) {
                    val word = iterator.next()
                    if (word.parent ==id) {
                        // Clears the flag only on removed descendants; the clicked word keeps its
                        // own.
                        word.isArrowDown = false
                        collapseStack.push(word.id)
                        iterator.remove()
                    }
                }
                sourceExpand.remove(id)
            }
            adapter!!.notifyDataSetChanged()
        } else {
            // Only direct children are inserted, in sourceList order, and deeper levels stay
            // hidden until clicked. This matches collapse having removed their ids from
            // sourceExpand.
            sourceExpand.add(wordId)
            val children: MutableList<Word> = ArrayList()
            sourceList.forEach {
                if (it.parent != null && wordId == it.parent) {
                    children.add(it)
                }
            }
            // If wordId has no visible row, nothing is inserted, though the id stays in
            // sourceExpand.
            for (i in wordList.indices) {
                if (wordList.get(i).id == wordId) {
                    wordList.addAll(i + 1, children)
                    break
                }
            }
            adapter!!.notifyDataSetChanged()
        }
    }
}
