/*
 * Lists the books of one collection in a RecyclerView, each row showing a title and two button
 * pairs, one for owned and one for read state. The constructor and updateDataSet both build a
 * Book-to-UserBook map from the user's books, so each bind can find the user's record for a book
 * by lookup. onBindViewHolder passes that entry to bindData, which wires the click handlers, and
 * to initButton, which sets which buttons show. A click is forwarded to the
 * CollectionBookAdapterInterface and flips the visible button in place, without rebinding or
 * changing the map.
 */
package net.cyrebex.cyrebex_next.ui.collection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.behavior.CollectionBookAdapterInterface;

public class CollectionBooksAdapter extends RecyclerView.Adapter<CollectionBooksAdapter.BookListViewHolder> {

    private static final String LOG_TAG = "COLLECTION_BOOKS_ADAPTER";

    /**
     * Opacity values for changeOwnershipState: full for a checked toggle, half for an unchecked
     * one.
     */
    private static final float ACTIVATED_ALPHA = 1f;
    private static final float DISABLED_ALPHA  = 0.5f;

    private final Context                      context;
    private final CollectionBookAdapterInterface clickListener;
    /**
     * books, userCollection, userBooks and userBookByBook are replaced together by updateDataSet;
     * userBookByBook must stay derived from the current books and userBooks, or rows would show
     * another list's state.
     */
    private List<Book> books;
    private UserCollection userCollection;
    private List<UserBook> userBooks;
    private Map<Book, UserBook> userBookByBook;

    /**
     * Assigned by the injector call in the constructor rather than passed in.
     */
    @Inject protected UserCollectionService userCollectionService;

    /**
     * Injection runs first so userCollectionService is set before anything else. updateDataSet
     * later replaces the book list and the user state.
     */
    public CollectionBooksAdapter(Context context, Collection collection, UserCollection userCollection, List<UserBook> userBooks, CollectionBookAdapterInterface clickListener) {
        CyrebexApplication.app().component().inject(this);

        this.context           = context;
        this.clickListener     = clickListener;
        this.books             = collection.getBooks();
        this.userCollection    = userCollection;
        this.userBooks         = userBooks;
        this.userBookByBook    = buildUserBookByBookMap(this.books, userBooks);
    }

    @Override
    public BookListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_collection_book, parent, false);

        // The holder receives the adapter's context, not the parent's, and uses it to resolve
        // display titles.
        return new BookListViewHolder(context, view);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    @Override
    public void onBindViewHolder(CollectionBooksAdapter.BookListViewHolder holder, int position) {
        final Book book = books.get(position);
        // Book is the HashMap key, so this lookup relies on Book's equals and hashCode; a book the
        // user has no record for yields null, which initButton treats as neither owned nor read.
        holder.bindData(book, userCollection, userBookByBook.get(book));
        holder.initButton(userBookByBook.get(book));
    }

    /**
     * This replaces the book list and the user state and rebuilds the lookup.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void updateDataSet(Collection collection, UserCollection userCollection, List<UserBook> userBooks) {
        this.books          = collection.getBooks();
        this.userCollection = userCollection;
        this.userBooks      = userBooks;
        this.userBookByBook = buildUserBookByBookMap(this.books, userBooks);
        notifyDataSetChanged();
    }

    /**
     * Pairs each book with a user book by a nested scan, so the cost is books times userBooks
     * comparisons: 40 books and 10 user books mean 400 equals calls.
     */
    private Map<Book, UserBook> buildUserBookByBookMap(List<Book> books, List<UserBook> userBooks) {
        Map<Book, UserBook> bookByUserBooks = new HashMap<>();

        // sort user's books into a map
        for (Book b : books) {
            for (UserBook ub : userBooks) {
                // Matching uses Book.equals against the user book's book, not reference identity.
                if (b.equals(ub.getBook())) {
                    // If several user books match one book, the last match in userBooks overwrites
                    // the earlier ones.
                    bookByUserBooks.put(b, ub);
                }
            }
        }

        return bookByUserBooks;
    }

    /**
     * Non-static so the click handlers can reach the adapter's clickListener.
     */
    class BookListViewHolder extends RecyclerView.ViewHolder {

        private TextView bookTitle;
        private ImageButton addBookButton;
        private ImageButton readBookButton;
        private ImageButton removeBookButton;
        private ImageButton unreadBookButton;
        private Context context;

        private BookListViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            bindView(itemView);
        }

        /**
         * Looks up the title view and the four buttons once per inflated row.
         */
        private void bindView(View view) {
            bookTitle = view.findViewById(R.id.adapter_collection_book_title);
            addBookButton = view.findViewById(R.id.adapter_collection_add_btn);
            readBookButton = view.findViewById(R.id.adapter_collection_read_btn);
            removeBookButton = view.findViewById(R.id.adapter_collection_remove_btn);
            unreadBookButton = view.findViewById(R.id.adapter_collection_unread_btn);
        }

        /**
         * Runs on every bind and replaces each listener with one that captures the current book,
         * so a recycled row reports clicks for the book it now shows.
         */
        private void bindData(final Book book, final UserCollection userCollection, final UserBook userBook) {
            bookTitle.setText(book.getTitleToDisplay(context));

            // Each handler notifies the listener first, then swaps the visibility of its pair so
            // the opposite action is offered.
            addBookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onOwnedClicked(book, true);
                    removeBookButton.setVisibility(View.VISIBLE);
                    addBookButton.setVisibility(View.GONE);
                }
            });

            readBookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onReadClicked(book, true);
                    unreadBookButton.setVisibility(View.VISIBLE);
                    readBookButton.setVisibility(View.GONE);
                }
            });

            removeBookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onOwnedClicked(book, false);
                    removeBookButton.setVisibility(View.GONE);
                    addBookButton.setVisibility(View.VISIBLE);
                }
            });

            unreadBookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onReadClicked(book, false);
                    unreadBookButton.setVisibility(View.GONE);
                    readBookButton.setVisibility(View.VISIBLE);
                }
            });
        }

        /**
         * Shows the buttons for the owned and read states; a null userBook is neither, so a
         * reused row never keeps the previous book's buttons.
         */
        private void initButton(UserBook userBook) {
            boolean owned = userBook != null && userBook.isOwned();
            addBookButton.setVisibility(owned ? View.GONE : View.VISIBLE);
            removeBookButton.setVisibility(owned ? View.VISIBLE : View.GONE);

            boolean read = userBook != null && userBook.isRead();
            readBookButton.setVisibility(read ? View.GONE : View.VISIBLE);
            unreadBookButton.setVisibility(read ? View.VISIBLE : View.GONE);
        }

        /**
         * Sets a toggle's opacity from its checked state: checked gives ACTIVATED_ALPHA (1),
         * unchecked gives DISABLED_ALPHA (0.5).
         */
        private void changeOwnershipState(ToggleButton toggleButton, boolean checked) {
            if (checked) {
                toggleButton.setAlpha(ACTIVATED_ALPHA);
            } else {
                toggleButton.setAlpha(DISABLED_ALPHA);
            }
        }
    }

}
