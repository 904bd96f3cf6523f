/*
 * Stand-in for the com.quavoza fast-scroller library, which no registry serves: a small working
 * replacement with only what the app calls. It lists the alphabet's words beside a list; a tap on
 * a word scrolls the list to that word's position, and while the list scrolls the bubble shows the
 * adapter's text for the position in view.
 */
package com.quavoza;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoza.models.AlphabetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The alphabet is a nested RecyclerView whose adapter reads the current alphabetItems, so
 * setUpAlphabet swaps the list and redraws the words. A tap marks only that item active, shown
 * through the word's selected state, and scrolls with offset 0 so the target row lands at the top.
 * setRecyclerView must come before any tap, and both lists need a LinearLayoutManager because of
 * the casts.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    public interface BubbleTextGetter {
        String getTextToShowInBubble(int pos);
    }

    private final TextView bubble;
    private final AlphabetAdapter alphabetAdapter = new AlphabetAdapter();
    private List<AlphabetItem> alphabetItems = new ArrayList<>();
    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView list, int dx, int dy) {
            int position = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION && list.getAdapter() instanceof BubbleTextGetter) {
                bubble.setText(((BubbleTextGetter) list.getAdapter()).getTextToShowInBubble(position));
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView list, int newState) {
            bubble.setVisibility(newState == RecyclerView.SCROLL_STATE_IDLE ? INVISIBLE : VISIBLE);
        }
    };

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fast_scroller, this, true);
        bubble = findViewById(R.id.fastscroller_bubble);
        RecyclerView alphabet = findViewById(R.id.alphabet);
        alphabet.setLayoutManager(new LinearLayoutManager(context));
        alphabet.setAdapter(alphabetAdapter);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) this.recyclerView.removeOnScrollListener(scrollListener);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setUpAlphabet(List<AlphabetItem> alphabetItems) {
        this.alphabetItems = alphabetItems;
        alphabetAdapter.notifyDataSetChanged();
    }

    private void scrollTo(AlphabetItem selected) {
        for (AlphabetItem item : alphabetItems) item.isActive = item == selected;
        alphabetAdapter.notifyDataSetChanged();
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(selected.position, 0);
    }

    private class AlphabetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alphabet_layout, parent, false);
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AlphabetItem item = alphabetItems.get(position);
            TextView word = holder.itemView.findViewById(R.id.tv_word);
            word.setText(item.word);
            word.setSelected(item.isActive);
            word.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollTo(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return alphabetItems.size();
        }
    }
}
