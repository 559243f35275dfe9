/*
 * Applies one page of the booking list to BookListFragment: page 1 ends the pull-to-refresh and
 * empties the list first, while later pages only hide the loading footer. The adapter is created
 * lazily on the first successful page and reused after that. The page counter advances only on
 * success, so a failed page is requested again next time. Once every book is loaded, the scroll
 * listener is removed to stop further loads.
 */
package com.valtatia.consult.fragment;

import com.valtatia.consult.api.ResultCallback;
import com.valtatia.consult.adapter.ConsultRecordAdapter;
import com.valtatia.consult.response.BookListResponse;
import com.valtatia.consult.helper.ToastUtils;

class BookListCallback implements ResultCallback<BookListResponse> {
    final BookListFragment fragment;

    BookListCallback(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(BookListResponse result) {

        // Cleared whatever the outcome, so the load-more listener can trigger again.
        fragment.loading = false;

        if (fragment.pageIndex == 1) {
            fragment.refreshLayout.refreshComplete();
            if (fragment.bookAdapter != null) {
                fragment.bookAdapter.hideFooter();
            }
            fragment.bookList.clear();
            if (fragment.bookAdapter != null) {
                fragment.bookAdapter.notifyDataSetChanged();
            }
        } else {
            fragment.bookAdapter.hideFooter();
        }

        if (result != null) {

            if (result.success) {

                if (result.books != null) {
                    fragment.bookList.addAll(result.books);
                }

                if (fragment.bookAdapter == null) {
                    fragment.bookAdapter = new ConsultRecordAdapter(fragment.getActivity(),
                            fragment.bookList, fragment.isFace, fragment);
                    fragment.bookAdapter.setFooter(2130837679, 2131099907);
                    fragment.recyclerView.setAdapter(fragment.bookAdapter);
                } else {
                    fragment.bookAdapter.notifyDataSetChanged();
                }

                // every book has been loaded
                if (fragment.bookList.size() == result.count) {
                    if (result.count != 0) {
                        fragment.bookAdapter.showNoMore();
                    }
                    fragment.recyclerView.clearOnScrollListeners();
                }

                ++fragment.pageIndex;
            } else {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
