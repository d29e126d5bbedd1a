/*
 * Shows the bookmarks saved for the PDF at PdfViewActivity.openFilePath through
 * BookMarksFileAdapter, or an animation and text when there are none. The options menu adds a
 * search that filters the loaded list by title, and a bottom sheet. Its sort dialog reloads the
 * bookmarks from the database and orders them by row id or name; its clear option empties the
 * recent-files database. A banner ad goes into the fragment's container, its load is started two
 * seconds after the view is built, and it is paused, resumed and destroyed with the fragment. The
 * back button and back press set myflag and finish the activity.
 */
package com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.ads.ShowFbNativeAd;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.RecyclerViewMain;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnItemClick so it can pass its own onClick to the adapter as the callback.
 */
public class BookMarksShow extends Fragment implements OnItemClick {
    public static File myfilepath;
    public static int mydelete=0;
    File dir;
    /**
     * An instance field, separate from BookMarksFileAdapter's static myflag. The back button, the
     * back press and removal each set it to 1.
     */
    public int myflag=0;
    TextView textview;
    private FrameLayout adContainerView;
    private AdView adView;
    /** Runs the delayed ad load; its callback is removed when the view is destroyed. */
    private final Handler adHandler = new Handler();
    private RelativeLayout mRelativeLayout;
    KProgressHUD hud;
    LottieAnimationView animation_view;
    InterstitialAd interstitialAd;
    RecentDb recentDb;
    DatabaseBookMarks db;
    FrameLayout myframelayout;
    Dialog mBottomSheetDialog,alert;
    RecyclerView.LayoutManager layoutManager;
    public ArrayList<File> fileList = new ArrayList<>();
    /**
     * Until a search or sort replaces it, the adapter's static list is this same ArrayList object,
     * so a row deleted in the adapter also leaves this list.
     */
    ArrayList<ModelClassFavoruiteDB> imageFiles = new ArrayList<>();
    RecyclerView recyclerView;
    private List<String> mDataSet = null;
    BookMarksFileAdapter applicationimagesadapter;
    /** The one touch listener on the list; each sort replaces it instead of adding another. */
    RecyclerViewMain touchListener;
    private Context mContext;
    private RecyclerView.Adapter mAdapter;
    public static LinearLayout images_share;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bookmarksfinal, container, false);


        db=new DatabaseBookMarks(getActivity());
        recyclerView = rootView.findViewById(R.id.image_show);

        animation_view=rootView.findViewById(R.id.animation_view);
        textview=rootView.findViewById(R.id.textview);


        // Only bookmarks for the file in the static PdfViewActivity.openFilePath are loaded. The
        // search filters this list, and both sorts query it again.
        imageFiles=db.getspesificdatat(PdfViewActivity.openFilePath);


        // The completion listener is empty, so nothing waits for initialization before the banner
        // below is built.
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The test-device configuration applies to ad requests made after it is set, including the
        // delayed banner load.
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("ABCDEF012345")).build();
        MobileAds.setRequestConfiguration(configuration);
        adContainerView = rootView.findViewById(R.id.ad_view_container);
        ShowFbNativeAd showfbAd=new ShowFbNativeAd(requireActivity());
        // Looked up in the host activity's layout, not in rootView, so that layout must hold this
        // container.
        NativeAdLayout adContainer = requireActivity().findViewById(R.id.native_banner_ad_container);
        NativeBannerAd nativeBannerAd=new NativeBannerAd(requireActivity(), getString(R.string.nativebanner_mainfb));

        AdView adview = new AdView(requireActivity());
        // The width comes from ShowFbNativeAd's adaptive calculation; the height is fixed at 80
        // dp.
        AdSize mAdSize = new AdSize(showfbAd.adaptiveBannerAdWidth(), 80);
        adview.setAdUnitId(getString(R.string.mainadaptiveadmob));
        adview.setAdSize(mAdSize);
        // The AdMob view goes into the container now; two seconds later loadFbNativeBannerAd
        // receives it together with the native ad objects.
        adContainerView.addView(adview);

        adHandler.postDelayed(() -> {
            showfbAd.loadFbNativeBannerAd(nativeBannerAd,adContainer,adview,adContainerView);
        }, 2000);



        // onPause, onResume and onDestroy act on the adview placed in the container.
        adView = adview;

        ImageView backBtn=rootView.findViewById(R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit as the back press handled in onAttach.
                myflag=1;
                getActivity().finish();
            }
        });

        // Built even when the list is empty, so search and the date sort have an adapter, but it
        // is attached to the RecyclerView only in the non-empty branch. Its constructor also
        // installs imageFiles as the adapter's static list.
        applicationimagesadapter = new BookMarksFileAdapter(imageFiles, getActivity(),BookMarksShow.this::onClick);

        // With no bookmarks the list gets neither a layout manager nor an adapter; only the
        // animation and the text show.
        if(imageFiles.size() == 0) {
            animation_view.setVisibility(View.VISIBLE);
            textview.setVisibility(View.VISIBLE);
        }else {
            animation_view.setVisibility(View.GONE);
            textview.setVisibility(View.GONE);

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A one-span grid lays rows out as a single column, and it replaces the linear manager
            // set on the line before.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(applicationimagesadapter);
            applicationimagesadapter.notifyDataSetChanged();
            recyclerView.removeOnItemTouchListener(touchListener);
            // Both click handlers are empty; taps are handled by the row listeners inside the
            // adapter.
            recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                @Override
                public void onClick(View view, int position) {

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
        return rootView;




    }




    /**
     * An IllegalStateException from the superclass save is swallowed, so the state may go unsaved
     * but the fragment does not crash.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        try {
            super.onSaveInstanceState(outState);
        }catch (IllegalStateException ignored){

        }
    }



    @Override
    public void onDetach() {
        super.onDetach();
        // isRemoving is true only while the fragment is being removed, so other detaches leave
        // myflag unchanged.
        boolean isRemoving = isRemoving();
        if (isRemoving) {
            myflag=1;
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad load posted in onCreateView must not run on the destroyed views.
        adHandler.removeCallbacksAndMessages(null);
        // Same check as onDetach, made after the pending ad load is cancelled.
        boolean isRemoving = isRemoving();
        if (isRemoving) {
            myflag=1;
        }
    }





    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Activity is now attached to the Fragment, now you can handle the back button press
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // Handle the back button press here
                // Disable this callback to allow the default behavior to continue
                setEnabled(false);
                // The callback disables itself first, so a second back press before finishing
                // reaches the next callback or the default handling.
                myflag=1;
                getActivity().finish();

            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);

    }





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflated through the activity's inflater; the menu must contain both the action_search
        // and menu items.
        getActivity().getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // The cast needs the search item to declare androidx's SearchView as its action view
        // class.
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint(getString(R.string.myfilename));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Rebuilt from the full imageFiles on each change, so deleting characters widens
                // the result again. An empty query matches every bookmark, since every string
                // contains "". For example, "ch" matches the title "Chapter 2" once both are
                // lower-cased.
                ArrayList<ModelClassFavoruiteDB> filterlist = new ArrayList<>();
                for (ModelClassFavoruiteDB item : imageFiles) {
                    // Matches the bookmark's title (getDate(), shown in the row), not the PDF's
                    // path that every listed bookmark shares, both in lower case.
                    if(item.getDate().toLowerCase().contains(newText.toLowerCase())) {
                        filterlist.add(item);
                    }
                }
                // updateList is static, so calling it through the instance swaps the list of every
                // adapter; the notify call then redraws this one.
                applicationimagesadapter.updateList(filterlist);

                applicationimagesadapter.notifyDataSetChanged();

                // Returning false lets the SearchView run its default handling for the change.
                return false;
            }
        });

    }





    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Consumed here so nothing else handles it; the search box itself is the item's action
        // view.
        if (itemId == R.id.action_search) {
            // Handle the search action
            return true;
        }  if(itemId == R.id.menu) {
            LayoutInflater inflater1 = (LayoutInflater) getActivity(). getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The bottom sheet layout must hold the clearrecents and sortpdf rows.
            View view = inflater1.inflate(R.layout.bottom_sheet_clear, null);


            LinearLayout clearRecents;
            LinearLayout sortPdf;
            clearRecents = view.findViewById(R.id.clearrecents);
            sortPdf = view.findViewById(R.id.sortpdf);

            // Created here so that the clear confirmation below can use it.
            recentDb = new RecentDb(getActivity());


            sortPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog alert = new Dialog(getActivity());
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.sorting_dialogbox);
                    // Not cancelable, so only its two buttons close it.
                    alert.setCancelable(false);
                    Button btn_btnCancel = alert.findViewById(R.id.btn_cancel_cp);
                    Button btnOK = alert.findViewById(R.id.btn_ok);
                    RadioButton byDate, byName;
                    byDate = alert.findViewById(R.id.radio0);
                    byName = alert.findViewById(R.id.radio1);

                    btn_btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });


                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both branches query the database again, so a search filter or rows
                            // removed since loading are not carried over. With neither radio
                            // button checked, OK only closes the dialog.
                            if (byDate.isChecked()){
                                dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                                db=new DatabaseBookMarks(getActivity());

                                recyclerView = rootView.findViewById(R.id.image_show);
                                imageFiles=db.getspesificdatat(PdfViewActivity.openFilePath);
                                // Newest first
                                Collections.sort(imageFiles, new Comparator<ModelClassFavoruiteDB>() {
                                    @Override
                                    public int compare(ModelClassFavoruiteDB f1, ModelClassFavoruiteDB f2) {
                                        // A bookmark keeps no date: its row id grows with each
                                        // one added, so the higher id is the newer bookmark.
                                        long k = (Long.parseLong(f1.getId()) - Long.parseLong(f2.getId()));
                                        // Example: ids "10" and "3" give k = 7 > 0, so returning
                                        // -1 puts id 10 first. getId() must hold a decimal number
                                        // or parseLong throws.
                                        if (k > 0) {
                                            return -1;
                                        } else if (k == 0) {
                                            return 0;
                                        } else {
                                            return 1;
                                        }
                                    }
                                });
                                // This branch keeps the current adapter, swaps its static list and
                                // then notifies it; the name branch builds a new adapter instead.
                                BookMarksFileAdapter.updateList(imageFiles);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
                                recyclerView.setLayoutManager(manager);
                                recyclerView.setAdapter(applicationimagesadapter);
                                applicationimagesadapter.notifyDataSetChanged();

                                recyclerView.removeOnItemTouchListener(touchListener);
                                recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));
                                Toasty.info(getActivity(), "Sorted by Date", Toasty.LENGTH_LONG).show();
                            }
                            else if (byName.isChecked()){
                                db=new DatabaseBookMarks(getActivity());
                                recyclerView = rootView.findViewById(R.id.image_show);


                                imageFiles = db.getspesificdatat(PdfViewActivity.openFilePath);
                                Collections.sort(imageFiles, new Comparator<ModelClassFavoruiteDB>() {
                                    @Override
                                    public int compare(ModelClassFavoruiteDB f1, ModelClassFavoruiteDB f2) {
                                        // Compares only the last path segment of getDate(),
                                        // case-sensitively: "Zeta" sorts before "alpha" because
                                        // 'Z' (90) is below 'a' (97).
                                        File file1 = new File(f1.getDate());
                                        File file2 = new File(f2.getDate());
                                        return file1.getName().compareTo(file2.getName());
                                    }
                                });
                                // The constructor writes the sorted list into the static field,
                                // and later searches notify this new adapter.
                                applicationimagesadapter = new BookMarksFileAdapter(imageFiles, getActivity(),BookMarksShow.this::onClick);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
                                recyclerView.setLayoutManager(manager);
                                recyclerView.setAdapter(applicationimagesadapter);

                                recyclerView.removeOnItemTouchListener(touchListener);
                                recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));
                                Toasty.info(getActivity(), "Sorted by Date", Toasty.LENGTH_LONG).show();
                                Toasty.info(getActivity(), "Sorted by Name", Toasty.LENGTH_LONG).show();

                            }
                            // Runs after either branch, so the dialog closes even when nothing was
                            // selected.
                            alert.dismiss();
                        }
                    });
                    alert.show();
                    // The transparent background leaves only the layout's own shape visible, and
                    // the window fills the screen.
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            });
            // The sheet is shown before clearRecents gets its listener. The listener is still set
            // in time, because taps are handled on the main thread only after this method returns.
            mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();

            clearRecents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second non-cancelable dialog; the bottom sheet is dismissed once this one
                    // is shown.
                    final Dialog alert = new Dialog(getActivity());
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.clear_recent_dialog);
                    alert.setCancelable(false);
                    Button btn_btnCancel = alert.findViewById(R.id.btn_cancel_rec);
                    Button btnOK = alert.findViewById(R.id.btn_ok_rec);
                    btn_btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alert.dismiss();
                        }
                    });
                    btnOK.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empties only the recent-files database and leaves bookmarks
                            // untouched. The dashboard is started on top without finishing this
                            // activity.
                            recentDb.deleteAll();
                            Toasty.success(getActivity(), "Recent Cleared", Toasty.LENGTH_SHORT, true).show();
                            Intent i = new Intent(getActivity(), DashBoardActivity.class);
                            startActivity(i);
                            alert.dismiss();
                        }
                    });
                    alert.show();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                    mBottomSheetDialog.dismiss();
                }
            });

            return true;

        }

        // Any other item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onPause() {
        // The null checks here and in onResume and onDestroy cover a fragment whose onCreateView
        // never assigned adView.
        if(adView!=null){
            adView.pause();
        }
        super.onPause();

    }
    /** Called when returning to the fragment */
    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null){
            adView.resume();
        }
    }
    /** Called before the fragment is destroyed */
    @Override
    public void onDestroy() {
        if(adView!=null){
            adView.destroy();
        }
        super.onDestroy();
    }





    /**
     * The adapter's OnItemClick callback; the position it receives is ignored.
     */
    @Override
    public void onClick(int position) {

    }
}
