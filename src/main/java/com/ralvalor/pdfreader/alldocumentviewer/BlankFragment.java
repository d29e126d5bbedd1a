/*
 * Lists the PDF files found on shared storage in a RecyclerView, with native ad rows placed
 * between them, and offers search, sorting and clearing of recents from the options menu.
 * onViewCreated either asks for all-files access on Android 11 and up, through alert and
 * onActivityResult, or starts GetFiles. GetFiles queries MediaStore off the main thread, sorts by
 * the saved "sortbydate" preference, copies the files into the static objects list, inserts ad
 * slots and attaches a PdfFileAdapter. Ads then load one slot at a time through the
 * NativeAdLoadListener callbacks: each success moves six positions on, and a Facebook failure
 * switches to AdMob placeholders. The sort dialog rewrites the preference and rebuilds objects the
 * same way, while onCreate and onResume run the Play Core immediate-update check.
 */
package com.ralvalor.pdfreader.alldocumentviewer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ralvalor.pdfreader.alldocumentviewer.ads.DisplayAdmobNativeAd;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.OnItemClick;
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.PdfFileAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.RecyclerViewMain;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implements OnItemClick so the adapter can report row taps, and NativeAdLoadListener so each
 * DisplayAdmobNativeAd created here reports back to the ad-chain callbacks further down.
 */
public class BlankFragment extends Fragment implements OnItemClick, DisplayAdmobNativeAd.NativeAdLoadListener {
    /**
     * Spacing of ad rows in objects: the first slot sits at position 5 and each later one six
     * positions further on (11, 17, ...), which leaves five entries between slots.
     */
    private final int ITEMS_PER_AD = 6;
    RecyclerView recyclerView;
    SpinKitView myspin;
    TextView emptytext;
    File dir;
    /**
     * Mixed list shown by the adapter: File entries interleaved with ad views (NativeAdLayout for
     * Facebook, LinearLayout for AdMob). It is static, so every instance of this fragment shares
     * it, and the sort dialog and the ad callbacks edit it in place.
     */
    static ArrayList<Object> objects;
    TextView mytext;
    ImageView myimage;
    Button scan;
    Button rcoverAll;
    Dialog mBottomSheetDialog;
    /**
     * index is the next slot that the add*NativeAds loops insert or overwrite; firstIndex is the
     * slot the load chain last requested. Both start at 5 and are reset to 5 before every rebuild
     * and before switching to AdMob.
     */
    private int index = ITEMS_PER_AD - 1, firstIndex = ITEMS_PER_AD - 1;
    private List<String> mDataSet = null;
    /**
     * PDF files from the last MediaStore query, in the current sort order and without ad rows; the
     * search filter and both sort branches read from here.
     */
    ArrayList<File> imageFiles = new ArrayList<>();
    /**
     * Request code for the Play Core update flow, matched in onActivityResult; 2296 is used
     * separately for the all-files-access settings screen.
     */
    private final int MY_REQUEST_CODE = 999;
    RecentDb recentDb;
    LinearLayout relview;
    PdfFileAdapter pdfFileAdapter;
    RecyclerView.LayoutManager layoutManager;
    /** The list's touch listener, taken off before each rebuild adds a new one. */
    RecyclerViewMain touchListener;
    /**
     * Choice held by the sort dialog while it is open, 0 for newest first and 1 for name order;
     * the OK button reads it.
     */
    public int flag = 0;
    KProgressHUD hud;
    private Dialog permissionDialog;
    /**
     * Counts taps on the deny button across every showing of the permission dialog, since nothing
     * resets it; the second tap in total closes the app.
     */
    int denyTapCount = 0;
    View rootView;
    LinearLayout mylayout;
    public static String mylatesst;
    public static File myfilepath;
    public static LinearLayout images_share;
    public static int mydelete;

    public BlankFragment() {
    }

    @Override
    public void onDetach() {

        super.onDetach();

    }

    /**
     * Kept from onAttach and used to build ad views and DisplayAdmobNativeAd instances, including
     * from GetFiles.onPostExecute.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Accumulator for GetFolders; nothing clears it, so results pile up across calls.
     */
    public ArrayList<File> fileList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here, before onResume, because onResume dereferences the appUpdateManager this
        // call creates.
        checkAppUpdate();
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);

    }


    public void alert() {

        // Shows the all-files-access dialog: Allow opens the system settings screen under request
        // code 2296, and Deny counts towards exiting. onViewCreated and the denied branch of
        // onActivityResult both call it, so it reappears until access is granted or the user
        // exits.
        permissionDialog = new Dialog(requireActivity());
        // Non-cancelable, so back or an outside tap cannot leave the list without a decision.
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(R.layout.managefilepermissiondialog);
        permissionDialog.findViewById(R.id.btnallow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed straight away (below), and the settings screen opens 300
                // ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The package: URI selects this app's own access page.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(String.format("package:%s", requireActivity().getApplicationContext().getPackageName())));
                            startActivityForResult(intent, 2296);

                        } catch (Exception e) {
                            // Fallback when the per-app page cannot be started: the general list
                            // of apps with all-files access, under the same request code so the
                            // result handling is shared.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivityForResult(intent, 2296);
                        }
                    }
                }, 300);


                permissionDialog.dismiss();
            }
        });

        permissionDialog.findViewById(R.id.btndeny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                denyTapCount++;

                // The first tap shows a toast; the second, even on a later showing of the dialog,
                // dismisses it and finishes every activity in the task affinity.
                if (denyTapCount == 2) {
                    permissionDialog.dismiss();
                    requireActivity().finishAffinity();
                    requireActivity().finish();
                } else
                    Toasty.error(requireActivity(), "Click again to exit", Toast.LENGTH_LONG).show();

            }
        });

        permissionDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        permissionDialog.show();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the immediate update flow started in checkAppUpdate or onResume.
        if (requestCode == MY_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "Installation Failed.", Toast.LENGTH_SHORT).show();
            }
        }


        // Return from the settings page opened by alert; access is checked again because the user
        // may come back without granting it.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Granted: load the list and create the hidden folder at the storage root. mkdir
                // makes only that one level, and its result is not checked.
                if (Environment.isExternalStorageManager()) {
                    new GetFiles(this).execute();
                    File dir1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + ".MyHidden");
                    if (!dir1.exists()) {
                        dir1.mkdir();
                    }

                } else {
                    // Still not granted, so the dialog shows again and the user loops between it
                    // and settings until granting or tapping deny twice.
                    alert();
                }
            }

        }

        // Runs for any request code that returns RESULT_OK with data, independently of the two
        // checks above.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri data1 = data.getData();
                // The persistable grant is taken only when the returned URI's path ends with the
                // storage root path; any other URI shows a toast.
                if (data1.getPath().endsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
                    // Masks the returned flags down to read access, the only permission persisted.
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    requireActivity().getContentResolver().takePersistableUriPermission(data1, takeFlags);
                } else {
                    Toast.makeText(requireActivity(), "Wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }


    }

    private AppUpdateManager appUpdateManager;

    /**
     * Asks Play Core for update info asynchronously and, when an update is available and allowed
     * as an immediate update, starts that blocking flow; its outcome returns to onActivityResult
     * under MY_REQUEST_CODE. Nothing happens when the task fails or no update is available.
     */
    private void checkAppUpdate() {

        appUpdateManager = AppUpdateManagerFactory.create(getActivity());

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {

                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {

                    try {

                        appUpdateManager
                                .startUpdateFlowForResult(appUpdateInfo,
                                        AppUpdateType.IMMEDIATE, getActivity(),
                                        MY_REQUEST_CODE);

                    } catch (IntentSender.SendIntentException e) {

                        e.printStackTrace();
                    }

                }

            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Search is consumed here because its SearchView works through its own listener; the menu
        // item opens a bottom sheet with sorting and clearing of recents.
        int id = item.getItemId();
        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.menu) {
            //opening a bottom sheet for clearing recents and sorting
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialog = inflater.inflate(R.layout.bottom_sheet_clear, null);
            LinearLayout clear = dialog.findViewById(R.id.clearrecents);
            LinearLayout sorting = dialog.findViewById(R.id.sortpdf);

            sorting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mBottomSheetDialog is assigned further down before the sheet is shown, so it
                    // is set by the time this click can happen.
                    mBottomSheetDialog.dismiss();
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.sorting_dialogbox);
                    dialog.setCancelable(false);


                    Button btn_cancel_cp = dialog.findViewById(R.id.btn_cancel_cp);
                    Button btn_ok = dialog.findViewById(R.id.btn_ok);

                    RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup1);
                    RadioButton radio1 = dialog.findViewById(R.id.radio0);
                    RadioButton radio2 = dialog.findViewById(R.id.radio1);

                    // Despite its key, the stored flag means "sort by name": false, the default,
                    // selects date order and radio0, and true selects name order and radio1.
                    SharedPreferences preferences = requireActivity().getSharedPreferences("sortbydate", Context.MODE_PRIVATE);


                    if (!preferences.getBoolean("sortbydate", false)) {

                        radio1.setChecked(true);
                        flag = 0;
                        radio2.setChecked(false);

                    } else {
                        flag = 1;
                        radio1.setChecked(false);
                        radio2.setChecked(true);

                    }


                    radio1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = 0;

                        }
                    });

                    radio2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = 1;

                        }
                    });


                    btn_cancel_cp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Date order: stores false, sorts imageFiles newest first, then
                            // rebuilds objects and the adapter.
                            if (flag == 0) {
                                requireActivity().getSharedPreferences("sortbydate", Context.MODE_PRIVATE).edit().putBoolean("sortbydate", false).apply();
                                // Returns the sign of the difference rather than casting the long
                                // to int, which could overflow. Example: a modified at 2000 and b
                                // at 1000 give diff 1000, so the result is -1 and a comes first.
                                Collections.sort(imageFiles, new Comparator<File>() {
                                    public int compare(File a, File b) {
                                        long diff = a.lastModified() - b.lastModified();
                                        if (diff > 0)
                                            return -1;
                                        else if (diff == 0)
                                            return 0;
                                        else
                                            return 1;
                                    }
                                });
                                // objects is cleared and refilled in place rather than replaced,
                                // so the same static list stays shared with the ad callbacks.
                                if (objects != null && !objects.isEmpty()) {
                                    objects.clear();
                                }

                                if (objects != null) {
                                    objects.addAll(imageFiles);
                                }
                                // One to five files get a single ad at position 1, so three files
                                // give [f0, ad, f1, f2], and its load starts at once; larger lists
                                // get evenly spaced slots instead.
                                if (objects != null && !objects.isEmpty() && objects.size() <= ITEMS_PER_AD - 1) {

                                    DisplayAdmobNativeAd displayAdmobNativeAd = new DisplayAdmobNativeAd(context);
                                    NativeAdLayout layout = new NativeAdLayout(context);
                                    objects.add(ITEMS_PER_AD - 5, layout);
                                    displayAdmobNativeAd.setNativeAdLoadListener(BlankFragment.this);
                                    displayAdmobNativeAd.loadFbNativeAd(layout, "YOUR_FB_NATIVE_PLACEMENT_ID");

                                } else {
                                    // Resets both positions to the first slot, since earlier
                                    // inserts may have left index past the end of the old list.
                                    index = ITEMS_PER_AD - 1;
                                    firstIndex = ITEMS_PER_AD - 1;
                                    addFbNativeAds();
                                    loadFbNativeAds(index);
                                }

                                if (objects != null) {
                                    // A fresh adapter over the rebuilt objects, with the storage
                                    // root path passed alongside.
                                    pdfFileAdapter = new PdfFileAdapter(objects, Environment.getExternalStorageDirectory().getAbsolutePath(), BlankFragment.this::onClick, requireActivity());
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    // A span of 1 lays the rows out as a single column; this
                                    // manager replaces the linear one set just before.
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                                    recyclerView.setLayoutManager(gridLayoutManager);
                                    recyclerView.setAdapter(pdfFileAdapter);
                                    pdfFileAdapter.notifyItemRangeChanged(0, objects.size());
                                    pdfFileAdapter.notifyItemRangeInserted(0, objects.size());
                                    // Takes the previous listener off so that repeated sorts do
                                    // not stack RecyclerViewMain instances on the list.
                                    recyclerView.removeOnItemTouchListener(touchListener);
                                    recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                                        @Override
                                        public void onClick(View view, final int position) {


                                        }

                                        @Override
                                        public void onLongClick(View view, int position) {


                                        }
                                    }));
                                    Toasty.info(getActivity(), "Sort By Date", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            } else {
                                // Name order: stores true, sorts imageFiles by lower-cased name,
                                // and rebuilds objects and the adapter the same way the date
                                // branch does.
                                requireActivity().getSharedPreferences("sortbydate", Context.MODE_PRIVATE).edit().putBoolean("sortbydate", true).apply();
                                Collections.sort(imageFiles, new Comparator<File>() {
                                    public int compare(File a, File b) {
                                        // Lower-casing makes the order case-insensitive: "b.pdf"
                                        // and "A.pdf" compare as "b.pdf" and "a.pdf", so A.pdf
                                        // comes first.
                                        return a.getName().toLowerCase().compareTo(b.getName().toLowerCase());
                                    }
                                });


                                if (objects != null && !objects.isEmpty()) {
                                    objects.clear();
                                }

                                if (objects != null) {
                                    objects.addAll(imageFiles);
                                }
                                if (objects != null && !objects.isEmpty() && objects.size() <= ITEMS_PER_AD - 1) {

                                    DisplayAdmobNativeAd displayAdmobNativeAd = new DisplayAdmobNativeAd(context);
                                    NativeAdLayout layout = new NativeAdLayout(context);
                                    objects.add(ITEMS_PER_AD - 5, layout);
                                    displayAdmobNativeAd.setNativeAdLoadListener(BlankFragment.this);
                                    displayAdmobNativeAd.loadFbNativeAd(layout, "YOUR_FB_NATIVE_PLACEMENT_ID");

                                } else {
                                    index = ITEMS_PER_AD - 1;
                                    firstIndex = ITEMS_PER_AD - 1;
                                    addFbNativeAds();
                                    loadFbNativeAds(index);
                                }
                                if (objects != null) {
                                    pdfFileAdapter = new PdfFileAdapter(objects, Environment.getExternalStorageDirectory().getAbsolutePath(), BlankFragment.this, getActivity());
                                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                                    recyclerView.setLayoutManager(gridLayoutManager);
                                    recyclerView.setAdapter(pdfFileAdapter);
                                    pdfFileAdapter.notifyItemRangeChanged(0, objects.size());
                                    pdfFileAdapter.notifyItemRangeInserted(0, objects.size());
                                    recyclerView.removeOnItemTouchListener(touchListener);
                                    recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                                        @Override
                                        public void onClick(View view, final int position) {


                                        }

                                        @Override
                                        public void onLongClick(View view, int position) {


                                        }
                                    }));
                                    Toasty.info(getActivity(), "Sort by name", Toast.LENGTH_LONG).show();

                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }
                    });
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }

            });

            // The sheet sits at the bottom at full width and can be cancelled; it is shown before
            // either option can be tapped.
            mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(dialog);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();
            // Opens a confirmation dialog for clearing recents and closes the bottom sheet behind
            // it.
            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.clear_recent_dialog);
                    dialog.setCancelable(false);
                    Button btn_cancel_rec = dialog.findViewById(R.id.btn_cancel_rec);
                    btn_cancel_rec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    Button btn_ok_rec = dialog.findViewById(R.id.btn_ok_rec);
                    btn_ok_rec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Empties the recents held in RecentDb; the PDF list shown here is not
                            // touched.
                            recentDb.deleteAll();
                            Toasty.success(getActivity(),"Recent Cleared", Toast.LENGTH_SHORT,true).show();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    mBottomSheetDialog.dismiss();
                }
            });


            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        menu.findItem(R.id.menu);

        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setQueryHint(getString(R.string.myfilename));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {


            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Guards against typing before GetFiles has built the first adapter.
                if ((imageFiles != null) && (pdfFileAdapter != null)) {
                    ArrayList<Object> filterlist = new ArrayList<>();
                    // Case-insensitive substring match on the file name, in imageFiles order. An
                    // empty query matches every file, so clearing the search restores all files,
                    // but without the ad rows.
                    for (File filestring : imageFiles) {
                        if (filestring.getName().toLowerCase().contains(query.toLowerCase()))
                            filterlist.add(filestring);
                    }

                    // updateList is static and called on the class; the current adapter is then
                    // told to redraw.
                    PdfFileAdapter.updateList(filterlist);
                    pdfFileAdapter.notifyDataSetChanged();
                }

                return false;
            }
        });
    }

    /**
     * On Android 11 and up this needs all-files access; on older releases both storage read and
     * write must be granted. Only the Android 11 and up branch of onViewCreated calls it.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int readext = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
            int writeext = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return readext == PackageManager.PERMISSION_GRANTED && writeext == PackageManager.PERMISSION_GRANTED;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when a list has already been loaded; while imageFiles is still empty, the
        // load started by onViewCreated is left to finish.
        if (imageFiles != null && !imageFiles.isEmpty()) {
            imageFiles.clear();
            new GetFiles(this).execute();
        }
        // Resumes an immediate update that is already under way; a fresh update is started only by
        // checkAppUpdate.
        appUpdateManager.getAppUpdateInfo()
                .addOnSuccessListener(appUpdateInfo -> {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, getActivity(), MY_REQUEST_CODE);

                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!checkPermission()) {
                alert();
            } else {
                new GetFiles(this).execute();
            }
        } else {
            new GetFiles(this).execute();
        }
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.backupfilemain, container, false);
        recyclerView = rootView.findViewById(R.id.image_show);
        myspin = rootView.findViewById(R.id.myspin);
        emptytext = rootView.findViewById(R.id.emptytext);

        recentDb = new RecentDb(getActivity());


        return rootView;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (IllegalStateException e) {

            e.printStackTrace();
        }
    }


    /**
     * onPreExecute shows a blocking progress dialog, and doInBackground queries MediaStore into
     * imageFiles. onPostExecute then sorts, builds objects with ad slots, attaches the adapter and
     * dismisses the dialog.
     */
    public class GetFiles extends AsyncTask<Void, Void, ArrayList<File>> {
        ProgressDialog mprogress;
        int i;
        /**
         * Refers to the fragment passed in; every call site shown passes this.
         */
        WeakReference<BlankFragment> weakReference;

        GetFiles(BlankFragment myPDF) {
            weakReference = new WeakReference<>(myPDF);
        }

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            BlankFragment blankFragment = weakReference.get();
            try {
                blankFragment.dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                blankFragment.imageFiles = blankFragment.getPdfList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return blankFragment.imageFiles;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            BlankFragment blankFragment = weakReference.get();
            mprogress = new ProgressDialog(blankFragment.getActivity(), R.style.MyAlertDialogStyle);

            mprogress.setTitle("Please wait!");
            mprogress.setMessage("Files Are Fetching...");
            mprogress.setIndeterminate(false);
            mprogress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            mprogress.setCancelable(false);
            mprogress.show();

        }

        @Override
        protected void onPostExecute(ArrayList<File> file) {
            super.onPostExecute(file);
            // The fragment may have left its activity (rotated, or the user left) while the files
            // loaded; then there is no list to fill.
            if (getActivity() == null) {
                return;
            }

            // False, the default, means newest first by modification time; true means name order,
            // matching the sort dialog.
            if (!requireActivity().getSharedPreferences("sortbydate", Context.MODE_PRIVATE).getBoolean("sortbydate", false)) {
                Collections.sort(file, new Comparator<File>() {
                    public int compare(File a, File b) {
                        long diff = a.lastModified() - b.lastModified();
                        if (diff > 0)
                            return -1;
                        else if (diff == 0)
                            return 0;
                        else
                            return 1;
                    }
                });

            } else {
                Collections.sort(imageFiles, new Comparator<File>() {
                    public int compare(File a, File b) {
                        return a.getName().toLowerCase().compareTo(b.getName().toLowerCase());
                    }
                });
            }
            BlankFragment blankFragment = weakReference.get();
            // A new static list copied from the files, so ads inserted into it never land in
            // imageFiles.
            objects = new ArrayList<>(file);
            // Same slot rules as the sort dialog: one to five files get one ad at position 1, six
            // or more get slots at 5, 11 and so on, and an empty list gets none.
            if (!objects.isEmpty() && objects.size() <= ITEMS_PER_AD - 1) {

                DisplayAdmobNativeAd displayAdmobNativeAd = new DisplayAdmobNativeAd(context);
                NativeAdLayout layout = new NativeAdLayout(context);
                objects.add(ITEMS_PER_AD - 5, layout);
                displayAdmobNativeAd.setNativeAdLoadListener(BlankFragment.this);
                displayAdmobNativeAd.loadFbNativeAd(layout, "YOUR_FB_NATIVE_PLACEMENT_ID");

            } else {
                index = ITEMS_PER_AD - 1;
                firstIndex = ITEMS_PER_AD - 1;
                addFbNativeAds();
                loadFbNativeAds(index);
            }

            blankFragment.pdfFileAdapter = new PdfFileAdapter(objects, Environment.getExternalStorageDirectory().getAbsolutePath(), blankFragment, blankFragment.getActivity());
            GridLayoutManager layoutManager = new GridLayoutManager(blankFragment.getActivity(), 1);

            // With no files, the spinner gives way to the empty text and no adapter is attached.
            if (blankFragment.imageFiles.size() == 0) {
                myspin.setVisibility(View.GONE);
                emptytext.setVisibility(View.VISIBLE);
                emptytext.setText("No Files Found ");
            } else {
                myspin.setVisibility(View.GONE);
                emptytext.setVisibility(View.GONE);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(blankFragment.pdfFileAdapter);
                recyclerView.removeOnItemTouchListener(touchListener);
                recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(blankFragment.getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                    @Override
                    public void onClick(View view, final int position) {
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

            }
            // Dismissal can throw if the dialog's window is gone, so it is guarded.
            try {
                mprogress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts a NativeAdLayout at index and every six positions after it while index lies inside
     * the list; each insert grows the list, so the bound moves too. Example: 12 files get inserts
     * at 5 (size 13) and 11 (size 14), and the loop stops at 17, leaving files at 0-4, 6-10 and
     * 12-13. Lists of five entries or fewer get nothing.
     */
    private void addFbNativeAds() {
        if (objects != null) {
            if (objects.size() > index) {
                while (index < objects.size()) {
                    final NativeAdLayout layout = new NativeAdLayout(context);
                    objects.add(index, layout);
                    index = index + ITEMS_PER_AD;
                }
            }
        }
    }

    /**
     * Starts a Facebook load into the slot at index when it holds a NativeAdLayout and records
     * index in the field; out-of-range positions and non-ad entries start nothing. The result
     * arrives through onFbNativeAdLoaded or onFbNativeAdFailedToLoad.
     */
    private void loadFbNativeAds(int index) {
        if (objects == null) {
            return;
        }
        if (index >= objects.size()) {
            return;
        }
        Object item = objects.get(index);
        try {
            if (item instanceof NativeAdLayout) {
                final NativeAdLayout layout = (NativeAdLayout) item;
                DisplayAdmobNativeAd displayAdmobNativeAd = new DisplayAdmobNativeAd(context);
                displayAdmobNativeAd.setNativeAdLoadListener(this);
                displayAdmobNativeAd.loadFbNativeAd(layout, "YOUR_FB_NATIVE_PLACEMENT_ID");
            }
            this.index = index;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * AdMob counterpart of addFbNativeAds, except that it overwrites with set instead of
     * inserting. The list keeps its size, and the slots at 5, 11 and so on change from
     * NativeAdLayout to LinearLayout.
     */
    private void addAdMobNativeAds() {
        if (objects.size() > index) {
            while (index < objects.size()) {
                final LinearLayout layout = new LinearLayout(context);
                objects.set(index, layout);
                index = index + ITEMS_PER_AD;
            }
        }


    }

    /**
     * Shows an AdMob ad in the LinearLayout at index and records index; entries of other types and
     * positions past the end start nothing. Results come back through onAdMobNativeAdLoaded.
     */
    private void loadAdMobNativeAds(int index) {
        if (index >= objects.size()) {
            return;
        }

        Object item = objects.get(index);
        try {
            if (item instanceof LinearLayout) {
                final LinearLayout layout = (LinearLayout) item;

                DisplayAdmobNativeAd displayAdmobNativeAd = new DisplayAdmobNativeAd(context);
                displayAdmobNativeAd.setNativeAdLoadListener(this);
                displayAdmobNativeAd.showAdMobNativeAd(layout);
            }
            this.index = index;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onFbNativeAdLoaded() {

        if (objects.size() > ITEMS_PER_AD - 1) {
            loadFbNativeAds(firstIndex = firstIndex + ITEMS_PER_AD);
        }
    }

    /**
     * Fallback when a Facebook ad fails. Larger lists (six files or more, so seven entries or
     * more with their ad slots) restart at slot 5 and turn every slot into an AdMob placeholder.
     * Lists of five or fewer files, six entries at most with their ad row, get a new AdMob row at
     * the top, and the earlier NativeAdLayout at position 1 stays in the list.
     */
    @Override
    public void onFbNativeAdFailedToLoad() {
        if (objects.size() > ITEMS_PER_AD) {
            index = ITEMS_PER_AD - 1;
            firstIndex = ITEMS_PER_AD - 1;
            addAdMobNativeAds();
            loadAdMobNativeAds(ITEMS_PER_AD - 1);
        } else {
            DisplayAdmobNativeAd displayAdmobNativeAd = new DisplayAdmobNativeAd(context);
            LinearLayout layout = new LinearLayout(context);
            objects.add(0, layout);
            // Tells the adapter the list grew at the top, so existing rows shift down by one.
            pdfFileAdapter.notifyItemInserted(0);
            displayAdmobNativeAd.setNativeAdLoadListener(this);
            displayAdmobNativeAd.showAdMobNativeAd(layout);
        }
    }

    @Override
    public void onAdMobNativeAdLoaded() {

        if (objects.size() > ITEMS_PER_AD - 1) {

            loadAdMobNativeAds(firstIndex = firstIndex + ITEMS_PER_AD);
        }
    }

    @Override
    public void onAdMobNativeAdFailedToLoad() {
    }

    /**
     * Asks MediaStore for every external file whose MIME type matches the pdf extension, newest
     * added first, and turns each stored path into a File. It runs on GetFiles' background thread
     * and needs the fragment attached to reach its ContentResolver.
     */
    protected ArrayList<File> getPdfList() {

        ArrayList<File> filePathColumn = new ArrayList<>();

        String[] strings = new String[4];
        strings[0] = MediaStore.Images.Media.DISPLAY_NAME;
        strings[1] = MediaStore.Images.Media.DATE_ADDED;
        strings[2] = MediaStore.Images.Media.DATA;
        strings[3] = MediaStore.MediaColumns.MIME_TYPE;

        // Only pdf-files filter !!
        String selection = MediaStore.MediaColumns.MIME_TYPE + " = ?";
        // The MIME type comes from the platform's extension map, so only rows stored with exactly
        // that type match.
        String[] selectionAarguments = {MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")};

        // Get things for below Android Q
        String columnName = strings[2];
        Uri extBaseUri = MediaStore.Files.getContentUri("external");

        // Get things for Android Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            extBaseUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
        }

        // Simple query to device storage
        try (Cursor cursor = requireActivity().getContentResolver().query(extBaseUri, strings, selection, selectionAarguments, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(columnName);
                cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                do {
                    // The DATA column holds the absolute file path that the File is built from.
                    filePathColumn.add(new File(cursor.getString(columnIndex)));
                    Log.d("getfiles", "getPdf: " + cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        }
        return filePathColumn;
    }

    @Override
    public void onClick(int position) {

    }

    /**
     * Walks dir recursively and adds every non-empty file ending in ".pdf" to fileList, skipping
     * names already collected. Recursive calls ignore the return value because they append to the
     * same field, and that field is what gets returned.
     */
    public ArrayList<File> GetFolders(File dir) {

        File listfile[] = dir.listFiles();
        if (listfile != null && listfile.length > 0) {
            for (int i = 0; i < listfile.length; i++) {
                if (listfile[i].isDirectory()) {
                    GetFolders(listfile[i]);

                } else {
                    int filesize = (int) listfile[i].length();
                    Log.d("filesize", String.valueOf(filesize));
                    // The suffix check is case-sensitive, so "Report.PDF" does not match;
                    // zero-length files are dropped just below.
                    if (listfile[i].getName().endsWith(".pdf")) {

                        if (filesize > 0) {
                            boolean booleanpdf = false;

                            // skip files whose name is already in the list
                            for (int j = 0; j < fileList.size(); j++) {
                                // Only names are compared, so /a/report.pdf and /b/report.pdf give
                                // one entry, whichever the walk reaches first.
                                if (fileList.get(j).getName().equals(listfile[i].getName())) {
                                    booleanpdf = true;
                                }
                            }

                            if (!booleanpdf) {
                                fileList.add(listfile[i]);

                            }
                        }
                    }
                }
            }
        }

        return fileList;


    }
}
