// Stand-in for the support library's ViewPager: shows one page of its adapter at a time;
// setCurrentItem or a swipe moves to another page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {
    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;
    private PageTransformer pageTransformer;
    private final ArrayList<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();
    private float downX;

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) return;
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (currentPage != null && item == currentItem) return;
        // Only the current page is instantiated. The support ViewPager also keeps one page on each
        // side by default.
        if (currentPage != null) adapter.destroyItem(this, currentItem, currentPage);
        currentItem = item;
        currentPage = adapter.instantiateItem(this, item);
        adapter.finishUpdate(this);
        for (OnPageChangeListener listener : onPageChangeListeners) listener.onPageSelected(item);
    }

    /**
     * reverseDrawingOrder is ignored here. The support ViewPager uses it to order how pages are
     * drawn.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.pageTransformer = transformer;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    private void transformCurrentPage(float position) {
        for (int i = 0; i < getChildCount() && pageTransformer != null; i++) {
            if (adapter.isViewFromObject(getChildAt(i), currentPage))
                pageTransformer.transformPage(getChildAt(i), position);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || getWidth() == 0) return false;
        float dx = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                transformCurrentPage(-dx / getWidth());
                break;
            case MotionEvent.ACTION_UP:
                transformCurrentPage(0);
                // The page changes at once with no scroll animation, unlike the support
                // ViewPager's smooth scroll.
                if (Math.abs(dx) > getWidth() / 4f) setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
                break;
        }
        return true;
    }
}
