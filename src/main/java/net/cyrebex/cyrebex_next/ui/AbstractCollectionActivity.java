/*
 * Adds a floating action menu to collection screens: a main button that expands or collapses three
 * action buttons over a dimming background. On creation it injects the collection service, reads
 * the collection id from the launching intent and loads both the collection and the user's
 * collection for subclasses to use. Subclasses must call bindView after setting their content view
 * and then superInit, because superInit wires listeners onto the views that bindView looks up. The
 * flag isFabMenuVisible is shared by every listener, by showFabMenu, by hideFabMenu and by back
 * handling, and the three abstract hooks receive the action button clicks.
 */
package net.cyrebex.cyrebex_next.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import javax.inject.Inject;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.model.UserCollection;
import net.cyrebex.cyrebex_next.service.UserCollectionService;

public abstract class AbstractCollectionActivity extends AppCompatActivity {

    /**
     * Length in milliseconds of the background fade in each direction, passed to
     * ValueAnimator.setDuration.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Highest background alpha on the 0 to 255 scale, so the open menu's background is about 71%
     * opaque (180 / 255).
     */
    private static final int MAX_ALPHA = 180;

    @Inject
    protected UserCollectionService userCollectionService;

    protected boolean isCollectionOwned;
    protected boolean isCollectionRead;

    protected Collection collection;
    protected UserCollection userCollection;

    protected Animation fabMenuScaleUpAnimation;
    protected Animation fabMenuScaleDownAnimation;
    protected Animation fabMenuRotate;
    private Animation fabMenuRotateInverse;
    protected LinearLayout addBtnLayout,
            favBtnLayout, readBtnLayout;
    private ValueAnimator showBackgroundAnimator, hideBackgroundAnimator;

    /**
     * All three colour parts are 0, so Color.argb(alpha, 0, 0, 0) paints a black layer whose
     * opacity alone is animated.
     */
    private final int red = 0;
    private final int blue = 0;
    private final int green = 0;

    protected View fabMenuLayout;
    protected FloatingActionButton menuFab, addFab, favFab, readFab;

    /**
     * Set only as the last step of showFabMenu and hideFabMenu, so repeated calls in the same
     * state do nothing and button clicks are ignored while the menu is closed.
     */
    protected boolean isFabMenuVisible;

    /**
     * Comes from the intent extra "EXTRA_COLLECTION_ID", and is 0 when the launching intent does
     * not carry it.
     */
    private int collectionId;

    public AbstractCollectionActivity() {
        this.isFabMenuVisible = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** injections */
        CyrebexApplication.app().component().inject(this);

        collectionId = getIntent().getIntExtra("EXTRA_COLLECTION_ID", 0);

        fetchData();
    }


    /**
     * Both lookups use the same id from the intent, so a missing extra looks up id 0 in both.
     */
    protected void fetchData() {
        collection = userCollectionService.findCollection(collectionId);
        userCollection = userCollectionService.findUserCollection(collectionId);
    }

    /**
     * Requires bindView to have run: attachListenersToFab calls methods on fabMenuLayout and the
     * four buttons, and the animator listeners set up in initAnimation paint fabMenuLayout.
     */
    protected void superInit() {
        attachListenersToFab();
        initAnimation();
    }

    /**
     * findViewById only finds these views once the subclass has set a layout that contains these
     * ids.
     */
    protected void bindView() {
        fabMenuLayout = findViewById(R.id.fab_menu_layout);
        menuFab = findViewById(R.id.collection_fab_menu);
        addFab = findViewById(R.id.collection_fab_menu_add_btn);
        favFab = findViewById(R.id.collection_fab_menu_fav_btn);
        readFab = findViewById(R.id.collection_fab_menu_read_btn);
        addBtnLayout = findViewById(R.id.collection_fab_menu_add_layout);
        favBtnLayout = findViewById(R.id.collection_fab_menu_fav_layout);
        readBtnLayout = findViewById(R.id.collection_fab_menu_read_layout);
    }

    private void initAnimation() {
        // Each frame sets the background to the current animated alpha, rising from 0 to 180 over
        // 300 ms. At the midpoint of the default accelerate-decelerate curve the alpha is 90.
        showBackgroundAnimator = ValueAnimator.ofInt(0, MAX_ALPHA);
        showBackgroundAnimator.setDuration(ANIMATION_DURATION);
        showBackgroundAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer alpha = (Integer) animation.getAnimatedValue();
                        fabMenuLayout.setBackgroundColor(Color.argb(alpha, red, green, blue));
                    }
                });

        // Mirror of the show animator, taking the alpha from 180 back down to 0 so the background
        // clears as the menu closes.
        hideBackgroundAnimator = ValueAnimator.ofInt(MAX_ALPHA, 0);
        hideBackgroundAnimator.setDuration(ANIMATION_DURATION);
        hideBackgroundAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Integer alpha = (Integer) animation.getAnimatedValue();
                        fabMenuLayout.setBackgroundColor(Color.argb(alpha, red, green, blue));
                    }
                });

        // The two rotations are loaded once and reused on every toggle, unlike the scale
        // animations, which are reloaded on each call.
        fabMenuRotate = AnimationUtils.loadAnimation(
                getApplication(), R.anim.fab_menu_rotate);

        fabMenuRotateInverse = AnimationUtils.loadAnimation(
                getApplication(), R.anim.fab_menu_rotate_inverse);

    }

    protected void attachListenersToFab() {

        // While the menu is open, any touch on the background closes it and consumes the event.
        // When the menu is closed, returning false lets the layout's normal touch handling go on.
        fabMenuLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isFabMenuVisible) {
                    hideFabMenu();
                    return true;
                }
                return false;
            }
        });

        menuFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabMenuVisible) {
                    hideFabMenu();
                } else {
                    showFabMenu();
                }
            }
        });

        // The action runs before the menu starts closing. Clicks while the menu is hidden are
        // ignored.
        addFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabMenuVisible) {
                    onAddFabClicked();
                    hideFabMenu();
                }
            }
        });


        readFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabMenuVisible) {
                    onReadFabClicked();
                    hideFabMenu();
                }
            }
        });

        favFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFabMenuVisible) {
                    onFavoriteFabClicked();
                    hideFabMenu();
                }
            }
        });
    }

    /**
     * Each button row gets its own freshly loaded animation because each one has a different start
     * offset: add at 0 ms, read at 50 ms and favourite at 100 ms, which staggers the pop-in.
     * Fill-after keeps each row at its scaled-up end state. Visibility is set before the animation
     * starts so that the row is drawn while it grows.
     */
    protected void showFabMenu() {
        if (!isFabMenuVisible) {
            showBackgroundAnimator.start();

            menuFab.startAnimation(fabMenuRotate);

            fabMenuScaleUpAnimation = AnimationUtils.loadAnimation(
                    getApplication(), R.anim.fab_menu_scale_up);
            fabMenuScaleUpAnimation.setFillAfter(true);
            fabMenuScaleUpAnimation.setFillEnabled(true);
            addBtnLayout.setVisibility(View.VISIBLE);
            addBtnLayout.startAnimation(fabMenuScaleUpAnimation);
            addBtnLayout.setClickable(true);


            fabMenuScaleUpAnimation = AnimationUtils.loadAnimation(
                    getApplication(), R.anim.fab_menu_scale_up);
            fabMenuScaleUpAnimation.setStartOffset(50);
            fabMenuScaleUpAnimation.setFillAfter(true);
            fabMenuScaleUpAnimation.setFillEnabled(true);
            readBtnLayout.setVisibility(View.VISIBLE);
            readBtnLayout.startAnimation(fabMenuScaleUpAnimation);
            readBtnLayout.setClickable(true);

            fabMenuScaleUpAnimation = AnimationUtils.loadAnimation(
                    getApplication(), R.anim.fab_menu_scale_up);
            fabMenuScaleUpAnimation.setFillAfter(true);
            fabMenuScaleUpAnimation.setFillEnabled(true);
            fabMenuScaleUpAnimation.setStartOffset(100);
            favBtnLayout.setVisibility(View.VISIBLE);
            favBtnLayout.startAnimation(fabMenuScaleUpAnimation);
            favBtnLayout.setClickable(true);

            isFabMenuVisible = true;
        }
    }

    /**
     * The start offsets run in reverse of showFabMenu: favourite at 0 ms, read at 100 ms and add
     * at 200 ms, so the rows shrink in the opposite order to how they appeared.
     */
    protected void hideFabMenu() {

        if (isFabMenuVisible) {

            /** Dismiss background */
            hideBackgroundAnimator.start();
            menuFab.startAnimation(fabMenuRotateInverse);

            fabMenuScaleDownAnimation = AnimationUtils.loadAnimation(
                    getApplication(), R.anim.fab_menu_scale_down);
            fabMenuScaleDownAnimation.setStartOffset(200);
            fabMenuScaleDownAnimation.setFillAfter(true);
            fabMenuScaleDownAnimation.setFillEnabled(true);
            addBtnLayout.startAnimation(fabMenuScaleDownAnimation);
            addBtnLayout.setVisibility(View.GONE);

            fabMenuScaleDownAnimation = AnimationUtils.loadAnimation(
                    getApplication(), R.anim.fab_menu_scale_down);
            fabMenuScaleDownAnimation.setStartOffset(100);
            fabMenuScaleDownAnimation.setFillAfter(true);
            fabMenuScaleDownAnimation.setFillEnabled(true);
            readBtnLayout.startAnimation(fabMenuScaleDownAnimation);
            readBtnLayout.setVisibility(View.GONE);

            fabMenuScaleDownAnimation = AnimationUtils.loadAnimation(
                    getApplication(), R.anim.fab_menu_scale_down);
            fabMenuScaleDownAnimation.setFillAfter(true);
            fabMenuScaleDownAnimation.setFillEnabled(true);
            favBtnLayout.startAnimation(fabMenuScaleDownAnimation);
            favBtnLayout.setVisibility(View.GONE);

            // Clearing clickable keeps the hidden rows from taking clicks until showFabMenu sets
            // it again.
            favBtnLayout.setClickable(false);
            addBtnLayout.setClickable(false);
            readBtnLayout.setClickable(false);


            isFabMenuVisible = false;
        }
    }

    /**
     * With the menu open, the first back press only closes it. The next back press takes the
     * normal activity path.
     */
    @Override
    public void onBackPressed() {
        if (isFabMenuVisible) {
            hideFabMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Called from the add button's listener only while the menu is open, just before the menu
     * closes. The read and favourite hooks below work the same way.
     */
    protected abstract void onAddFabClicked();

    protected abstract void onReadFabClicked();

    protected abstract void onFavoriteFabClicked();

}
