/*
 * Shows one row per book in a collection, with each row's title and ownership state worked out
 * from the user's data. The book list is read from the collection once, in the constructor, so it
 * fixes the row count and order. The user collection and user book list can be replaced through
 * updateDataSet. Binding a row hands all three to the view holder, which decides the ownership
 * state per book.
 */
package net.cyrebex.cyrebex_next.ui.user_collection.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Book;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserBook;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.ui.behavior.CollectionBookAdapterInterface;

public class UserCollectionBooksAdapter extends RecyclerView.Adapter<UserCollectionBooksAdapter.BookListViewHolder> {

    private static final String LOG_TAG = "UC_BOOKS_ADAPTER";

    private final Context context;
    private final Collection collection;
    /**
     * Taken from collection.getBooks() at construction and never reassigned, so a later change to
     * the collection's books reaches this adapter only if the same list object is changed in
     * place.
     */
    private final List<Book> books;
    private UserCollection userCollection;
    private List<Book> userBooks;
    private final CollectionBookAdapterInterface clickListener;

    public UserCollectionBooksAdapter(Context context, Collection collection, List<Book> userBooks, UserCollection userCollection, CollectionBookAdapterInterface clickListener) {
        this.context = context;
        this.collection = collection;
        this.books = collection.getBooks();
        this.userBooks = userBooks;
        this.userCollection = userCollection;
        this.clickListener = clickListener;
    }

    @Override
    public BookListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collection_book, parent, false);
        // The adapter's own context goes to the holder because binding needs it to build each
        // book's display title.
        return new BookListViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(BookListViewHolder holder, int position) {
        // Position indexes the fixed books list, so a row's index is also the book's index in
        // collection.getBooks().
        Book book = books.get(position);
        holder.bindData(book, userCollection, userBooks);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    /**
     * Only the user-side data is swapped. notifyDataSetChanged rebinds every visible row, because
     * the adapter cannot tell which rows changed ownership.
     */
    public void updateDataSet(UserCollection userCollection, List<Book> userBooks) {
        this.userCollection = userCollection;
        this.userBooks = userBooks;

        notifyDataSetChanged();
    }

    public class BookListViewHolder extends RecyclerView.ViewHolder {
        public TextView bookTitle;
        public ImageButton addBookButton;
        public TextView ownershipTextView;

        private Context context;

        public BookListViewHolder(Context context, View itemView) {
            super(itemView);

            bindView(itemView);

            this.context = context;
        }

        private void bindView(View view) {
            bookTitle = view.findViewById(R.id.adapter_collection_book_title);
        }

        /**
         * A UserBook is created only when a user collection exists and the book is in userBooks.
         * The list check uses Book.equals, so for example a collection with no user collection
         * always passes null, whatever userBooks holds.
         */
        private void bindData(Book book, UserCollection userCollection, List<Book> userBooks) {
            bookTitle.setText(book.getTitleToDisplay(context));
            UserBook userBook = null;
            if (userCollection != null && userBooks.contains(book)) {
                userBook = new UserBook(book);
            }
            changeOwnershipState(userBook);
        }

        private void changeOwnershipState(UserBook userBook) {
        }

    }

}
