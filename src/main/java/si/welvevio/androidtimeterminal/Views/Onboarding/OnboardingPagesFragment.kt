/*
 * Hosts a swipeable ViewPager2 sequence of pages supplied by subclasses, with a page indicator and
 * one button. The button either advances one page or, on the last page, calls the subclass's
 * navigateToNextView. The page-change callback stores the selected position. Both the button label
 * and the click branch read that stored value, so they act on the last page the pager reported.
 * Subclasses provide the pages, the finish label and the exit action.
 */
package si.welvevio.androidtimeterminal.Views.Onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import si.welvevio.androidtimeterminal.R
import si.welvevio.androidtimeterminal.databinding.FragmentOnboardingPagesBinding

abstract class OnboardingPagesFragment: Fragment() {

    abstract fun getFinishTextResId(): Int
    abstract fun getPages(): List<Fragment>
    abstract fun navigateToNextView()

    lateinit var views: FragmentOnboardingPagesBinding
    /**
     * Holds -1 until the pager reports its first selected page, so isLastPage is false before
     * that.
     */
    private var lastKnownPagePosition = -1

    /**
     * This calls getPages() on every read, so subclasses must return the same count each time.
     * With two pages, only position 1 counts as last.
     */
    private val isLastPage: Boolean
        get() = lastKnownPagePosition == getPages().size - 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        views = FragmentOnboardingPagesBinding.inflate(inflater)
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpViewPager()
        setUpClickListener()
    }

    private fun setUpViewPager() {
        views.viewPager.adapter = ViewPageAdapter(this, getPages())
        views.indicator.setViewPager(views.viewPager)

        views.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                lastKnownPagePosition = position
                updateButtonText()
            }
        })
    }

    private fun setUpClickListener() {
        views.nextButton.setOnClickListener {
            if (isLastPage) navigateToNextView() else showNextViewPagerPage()
        }
    }

    private fun updateButtonText() {
        views.nextButton.text = if (isLastPage) getString(getFinishTextResId()) else getString(R.string.onboarding_next)
    }

    private fun showNextViewPagerPage() {
        // The scroll is animated, and the resulting onPageSelected call then updates the stored
        // position and the button label.
        views.viewPager.setCurrentItem(lastKnownPagePosition + 1, true)
    }

    class ViewPageAdapter(fragment: Fragment, private val pages: List<Fragment>) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = pages.size
        /**
         * The position comes from getItemCount, so it stays within the list. The exception is only
         * reached if the two disagree.
         */
        override fun createFragment(position: Int) = pages.getOrNull(position) ?: throw Exception("Missing fragment for index $position")
    }
}
