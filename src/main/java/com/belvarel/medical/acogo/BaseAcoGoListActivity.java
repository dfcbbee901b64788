/*
 * Supplies search and infinite-scroll paging to list screens. Scrolling down calls
 * startPagination, which asks the subclass for the next page through getListData once the end of
 * the list is visible and at least 50 items are loaded. While inLoading is set, no further page is
 * requested. The search field runs search on the keyboard's search action, shows the clear button
 * while it has text, and clearing it reloads the first page.
 */
package com.belvarel.medical.acogo;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.belvarel.medical.R;
import com.belvarel.network.responses.AcoGoBaseResponseWithTitle;

/**
 * Base activity for searchable, paginated ACO lists
 */
public abstract class BaseAcoGoListActivity extends BaseNeigborhoodActivty {

    /**
     * Pages are numbered from 1, and pagesForLoading starts here and is incremented before each
     * further request.
     */
    public static final int PAGE_FOR_START_LOAD = 1;

    /**
     * This is the minimum item count before paging starts, so a list holding 30 items never asks
     * for another page.
     */
    public static final int ITEMS_COUNT_AFTER_FIRST_LOAD = 50;

    public static final String NEIGHBORHOOD_STATE_KEY = "NEIGHBORHOOD_STATE_KEY";

    public static final String ALL_FILTER = "All";

    protected String currentTitleLetter;
    protected int pagesForLoading = PAGE_FOR_START_LOAD;
    protected int lastPosition;
    protected boolean inLoading = false;
    protected boolean isNeedScroll;

    @BindView(R.id.search_edittext)
    EditText searchEditText;
    @BindView(R.id.empty_placeholder)
    TextView emptyPlaceholder;
    @BindView(R.id.clear_search_btn)
    Button clearSearchBtn;

    protected RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Only downward scrolls, where dy is positive, can trigger a page load.
            if(dy > 0) {
                startPagination(recyclerView);
            }
        }
    };

    protected abstract void getListData(int pages);

    private void startPagination(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
        // For example, with 50 items, 8 children on screen and a first visible position of 42, 8 +
        // 42 = 50 reaches the total, so page 2 is requested; inLoading is not reset here, so later
        // scroll events send nothing while it stays true.
        if(!inLoading && totalItemCount >= ITEMS_COUNT_AFTER_FIRST_LOAD && (visibleItemCount + pastVisibleItems >= totalItemCount)) {
            inLoading = true;
            pagesForLoading++;
            getListData(pagesForLoading);
        }
    }

    /**
     * Marks the item as a letter header and sets its title, changing and returning the same
     * object.
     */
    protected AcoGoBaseResponseWithTitle addLetterTitleToList(AcoGoBaseResponseWithTitle providerData, String providerName) {
        providerData.setTitleElement(true);
        providerData.setTitle(providerName);
        return providerData;
    }

    @OnEditorAction({R.id.search_edittext})
    protected boolean passwordEditorAction(int keyCode) {
        if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        // Returning false leaves the editor action unconsumed, even after a search has run.
        return false;
    }

    protected abstract void search();

    protected String getStringForSearch() {
        String search = searchEditText.getText().toString();
        // Empty text maps to null, while whitespace is returned unchanged.
        return search.isEmpty() ? null : search;
    }

    @OnClick({R.id.clear_search_btn})
    public void onClearSearchClick() {
        // With no text there is nothing to clear, so the keyboard stays and the list is not
        // reloaded.
        if (getStringForSearch() == null) {
            return;
        }
        hideKeybord();
        searchEditText.setText("");
        loadFirstPage();
    }

    protected abstract void loadFirstPage();

    protected void showEmptyPlaceholder(boolean isShow) {
        emptyPlaceholder.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @OnTextChanged(value = R.id.search_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void searchChanged(CharSequence text) {
        clearSearchBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
