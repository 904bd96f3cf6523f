/*
 * Dialog that lets the user propose corrections to a collection's title, author and volume count.
 * newInstance stores the collection id in the fragment arguments. onCreate injects the services
 * and loads the local copy, and onCreateView shows that copy with editing locked while the server
 * copy is fetched. A successful fetch replaces the local copy, notifies the target fragment and
 * unlocks editing with the server values; a failed fetch unlocks editing with the local values.
 * Submitting compares the edited fields with the current collection and sends a modification
 * request only when something differs.
 */
package net.cyrebex.cyrebex_next.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Provider;

import net.cyrebex.cyrebex_next.CyrebexApplication;
import net.cyrebex.cyrebex_next.R;
import net.cyrebex.cyrebex_next.collection.CollectionApiService;
import net.cyrebex.cyrebex_next.model.Collection;
import net.cyrebex.cyrebex_next.modification_request.ModificationRequest;
import net.cyrebex.cyrebex_next.modification_request.ModificationRequestApiService;
import net.cyrebex.cyrebex_next.service.UserCollectionService;
import net.cyrebex.cyrebex_next.ui.behavior.CollectionBookAdapterInterface;
import net.cyrebex.cyrebex_next.ui.utils.Toaster;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModificationRequestDialogFragment extends AppCompatDialogFragment {

    /** Injected objects */
    @Inject
    protected Provider<AsyncCollectionUpdater> collectionUpdaterProvider;

    @Inject
    protected UserCollectionService collectionService;

    /** Inner variables */
    private static CollectionBookAdapterInterface collectionFragment;

    private Collection collection;

    /** View binding */
    @BindView(R.id.loading_overlay)
    protected FrameLayout loadingOverlay;
    @BindView(R.id.dialog_request_collection_title)
    protected EditText titleTv;
    @BindView(R.id.dialog_request_author)
    protected EditText authorTv;
    @BindView(R.id.dialog_request_edit_author_btn)
    protected ImageButton editAuthorBtn;
    @BindView(R.id.dialog_request_edit_title_btn)
    protected ImageButton editTitleBtn;
    @BindView(R.id.collection_fragment_number_picker)
    protected NumberPicker numberPicker;
    @BindView(R.id.dialog_request_submit)
    protected Button submitButton;
    @BindView(R.id.dialog_request_cancel)
    protected Button cancelButton;


    /**
     * The id is stored under the key "collection". onCreate reads it back for the local lookup and
     * onCreateView reads it again for the server call.
     */
    public static ModificationRequestDialogFragment newInstance(int collectionId) {
        ModificationRequestDialogFragment fragment = new ModificationRequestDialogFragment();
        Bundle args = new Bundle();
        args.putInt("collection", collectionId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** injections */
        CyrebexApplication.app().component().inject(this);

        // The local copy has to be loaded here, because onCreateView reads its title, author and
        // volumes straight away.
        collection = collectionService.findCollection(getArguments().getInt("collection"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.dialog_submit_info, container, false);
        ButterKnife.bind(this, v);

        // Locks the buttons and shows the loading overlay until one of the server callbacks below
        // unlocks them.
        setEditionEnabled(false);

        titleTv.setText(collection.getTitle());

        if (collection.getAuthor() != null) {
            authorTv.setText(collection.getAuthor());
        }

        // The picker accepts 1 to 500 volumes.
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(500);

        int defaultVolume = 1;
        // A stored count of 0 is below the picker's minimum and shows as 1. For example, 0 becomes
        // 1 and 12 stays 12.
        int volume = collection.getVolumes() != 0 ? collection.getVolumes() : defaultVolume;

        numberPicker.setValue(volume);
        numberPicker.setWrapSelectorWheel(false);

        // Fetches the same id from the server asynchronously. The dialog keeps the local values on
        // screen until the callback arrives.
        Call<Collection> collectionCall = CollectionApiService.collectionApiService.getCollection(getArguments().getInt("collection"));
        collectionCall.enqueue(new Callback<Collection>() {
            @Override
            public void onResponse(Call<Collection> call, Response<Collection> response) {
                // On success the server copy replaces the local one (delete, then add), and the
                // target fragment is notified. The target fragment must implement
                // CollectionBookAdapterInterface, or the cast throws ClassCastException. An error
                // status is handled as a network failure.
                if (!isAdded()) return; // the dialog has been closed
                if (response.isSuccessful()) {
                    // Later submit comparisons in hasCollectionBeenModified are made against this
                    // server copy, not the one loaded in onCreate.
                    collection = response.body();

                    /** Synchronizing collection info with server extraction */
                    collectionService.deleteCollection(collection);
                    collectionService.addCollections(Collections.singletonList(collection));
                    ((CollectionBookAdapterInterface) getTargetFragment()).onCollectionUpdated(collection);

                    setEditionEnabled(true, collection);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<Collection> call, Throwable t) {
                if (!isAdded()) return; // the dialog has been closed
                Toaster.displayLongToast(getContext(), "Oops... Something went wrong when retrieving manga information\nPlease Try again later.");
                // Editing is unlocked without refilling the fields, so the user edits the local
                // values.
                setEditionEnabled(true);
            }
        });

        return v;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The empty layout is only the initial content. DialogFragment then puts the view from
        // onCreateView into the dialog.
        RelativeLayout root = new RelativeLayout(getActivity());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Dialog dialog = new Dialog(getActivity());
        // Because no title bar is requested, the title set below does not appear on screen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(getString(R.string.submit_request));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            // The window is stretched to full width and height on a white background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(true);

        return dialog;
    }

    /**
     * Each pencil button toggles the enabled state of its own text field, so a second tap locks
     * the field again.
     */
    @OnClick({R.id.dialog_request_edit_title_btn, R.id.dialog_request_edit_author_btn})
    protected void enabledEditText(ImageButton button) {
        switch (button.getId()) {
            case R.id.dialog_request_edit_title_btn:
                titleTv.setEnabled(!titleTv.isEnabled());
                break;
            case R.id.dialog_request_edit_author_btn:
                authorTv.setEnabled(!authorTv.isEnabled());
                break;
        }
    }

    @OnClick(R.id.dialog_request_cancel)
    protected void onCancelClick() {
        dismiss();
    }

    /**
     * If no field differs, nothing is sent and the dialog stays open.
     */
    @OnClick(R.id.dialog_request_submit)
    protected void onSubmitClick() {
        Collection modifiedCollection = new Collection();
        fillCollectionField(modifiedCollection);

        if (hasCollectionBeenModified(modifiedCollection)) {
            // The request carries a new Collection built from the fields, not the one shown when
            // the dialog opened.
            ModificationRequest modificationRequest = new ModificationRequest();
            modificationRequest.setCollection(modifiedCollection);
            System.out.println(modificationRequest);

            Call<Void> modificationRequestCall = ModificationRequestApiService.requestApiService.createModificationRequest(modificationRequest);
            modificationRequestCall.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // Any response, successful or not, closes the dialog, but only a success shows
                    // the thank-you toast. A network failure below leaves the dialog open so the
                    // user can submit again.
                    if (!isAdded()) return; // the dialog has been closed
                    if (response.isSuccessful()) {
                        Toaster.displayLongToast(getContext(), "Your request has been submitted.\nThank you for improving Cyrebex !");
                    }
                    dismiss();
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    if (!isAdded()) return; // the dialog has been closed
                    Toaster.displayLongToast(getContext(), "Oops! Something went wrong when sending the modification request.\nPlease try again later.");
                }
            });
        }
    }

    private boolean hasCollectionBeenModified(Collection modifiedCollection) {
        // the stored author may be missing
        boolean sameAuthor = collection.getAuthor() == null
                ? modifiedCollection.getAuthor() == null
                : collection.getAuthor().equals(modifiedCollection.getAuthor());
        // Title and volume count are compared directly. For example, a stored count of 0 against
        // the picker's 1 counts as a change, because the picker can't show 0.
        return !sameAuthor ||
                !collection.getTitle().equals(modifiedCollection.getTitle()) ||
                collection.getVolumes() != modifiedCollection.getVolumes();
    }

    private void fillCollectionField(Collection collection) {
        // Copying the id makes the request refer to the same collection that was loaded.
        collection.setId(this.collection.getId());

        collection.setTitle(titleTv.getText().toString());

        // If the author field still holds the placeholder text, the author stays unset.
        // hasCollectionBeenModified then compares that null against the stored author.
        if (!authorTv.getText().toString().equals(getString(R.string.adapter_collection_writer_placeholder))) {
            collection.setAuthor(authorTv.getText().toString());
        }

        collection.setVolumes(numberPicker.getValue());
    }

    /**
     * Also refills the fields from the given collection; with no author the field shows the
     * placeholder, as in onCreateView. A volume count of 0 is shown as 1, the picker's minimum.
     */
    private void setEditionEnabled(boolean enabled, Collection collection) {
        authorTv.setText(collection.getAuthor() != null ? collection.getAuthor() : getString(R.string.adapter_collection_writer_placeholder));
        titleTv.setText(collection.getTitle());

        int volumes = collection.getVolumes() == 0 ? 1 : collection.getVolumes();
        numberPicker.setValue(volumes);

        editAuthorBtn.setEnabled(enabled);
        editTitleBtn.setEnabled(enabled);
        numberPicker.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
        submitButton.setEnabled(enabled);
        setLoadingOverlayEnabled(enabled);
    }

    /**
     * Same locking as the two-argument overload, but the field contents are left as they are.
     */
    private void setEditionEnabled(boolean enabled) {
        editAuthorBtn.setEnabled(enabled);
        editTitleBtn.setEnabled(enabled);
        numberPicker.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
        submitButton.setEnabled(enabled);
        setLoadingOverlayEnabled(enabled);
    }

    private void setLoadingOverlayEnabled(boolean enabled) {
        // The overlay shows when editing is disabled and hides when it is enabled.
        loadingOverlay.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
