/*
 * Shows one text view whose contents follow the GalleryViewModel's liveRuleText. onCreateView gets
 * the view model, inflates the layout and registers a TextObserver bound to the view lifecycle, so
 * each new string is written into the text view until that view is destroyed.
 */
package com.melterio.memoryword.ui.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.obteno.GalleryViewModel
import com.melterio.memoryword.R

class GalleryFragment : Fragment() {

    private var viewModel: GalleryViewModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment rather than the activity, so the model is not shared with
        // sibling fragments.
        viewModel = ViewModelProvider(this).get(GalleryViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_gallery, container, false)
        val textView: TextView = root.findViewById(R.id.text_gallery)

        viewModel?.liveRuleText?.observe(viewLifecycleOwner, TextObserver(textView))

        return root
    }

    /**
     * UI界面更新类
     * @param T 数据类型
     */
    internal class TextObserver<T : String?>(private val textView: TextView) : Observer<T> {
        /**
         * LiveData calls this on the main thread for each new value, and also when observation
         * starts if a value is already set.
         */
        override fun onChanged(t: T) {
            textView.text = t
        }
    }
}
