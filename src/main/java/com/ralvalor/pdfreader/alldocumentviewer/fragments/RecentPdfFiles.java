/*
 * Shows the recent-files list stored in RecentDb in a RecyclerView and rebuilds it from the
 * database whenever the view is created, the fragment resumes or it is reported visible. Each
 * reload replaces the shared imageFiles list, the adapter and the single touch listener on the
 * list. The options menu adds a search box that filters imageFiles in memory, plus a bottom sheet
 * with two actions: sorting by date or name (chosen through the shared flag field) and clearing
 * all recents. onCreateView must run first, because the other methods reach views through rootView
 * and recyclerView.
 */
package com.ralvalor.pdfreader.alldocumentviewer.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.RecyclerViewMain;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;
import com.ralvalor.pdfreader.alldocumentviewer.recentfiles.OnItemClick;
import com.ralvalor.pdfreader.alldocumentviewer.recentfiles.RecentFileAdapter;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;

public class RecentPdfFiles extends Fragment implements OnItemClick {

    /**
     * Inflated in onCreateView. Every later reload finds its views through it, so none of them can
     * work before the view exists.
     */
    View rootView;
    RecentDb db;
    RecyclerView recyclerView;
    TextView clear_text;
    RecentFileAdapter applicationimagesadapter;
    /**
     * Holds the full, unfiltered result of the last database load or sort. Search always filters
     * from this list, so deleting query characters widens the results again.
     */
    ArrayList<ModelClassFavoruiteDB> imageFiles = new ArrayList<>();
    /**
     * Database handle created each time the bottom sheet opens. The name sort and the clear action
     * use it, so both rely on the sheet having been opened first.
     */
    RecentDb mydb;
    /**
     * Sort choice for the sort dialog: 0 sorts by date and 1 sorts by name. As a field it keeps
     * the last choice across dialogs. Pressing OK without tapping a radio button reuses that
     * choice, which starts as date.
     */
    int flag = 0;
    /**
     * Assigned when the menu item opens the sheet. The sort and clear listeners read it at click
     * time, after it has been set.
     */
    Dialog mBottomSheetDialog;
    /** The list's touch listener, taken off before each reload adds a new one. */
    RecyclerViewMain touchListener;


    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Reloads the list when the fragment is reported visible, using the same steps as onResume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // If this runs before onCreateView, rootView is still null. The exception is caught
            // and the reload is skipped without notice.
            try {
                db = new RecentDb(getActivity());
                recyclerView = (RecyclerView) rootView.findViewById(R.id.image_show);
                imageFiles = (ArrayList<ModelClassFavoruiteDB>) db.getAllItems();
                applicationimagesadapter = new RecentFileAdapter(imageFiles, getActivity());
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                // This replaces the LinearLayoutManager set just before, so the grid manager is
                // the one the list keeps. With one span it lays items out in a single vertical
                // column.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                recyclerView.setLayoutManager(gridLayoutManager);
                clear_text = (TextView) rootView.findViewById(R.id.clear_text);

                // When the list is empty, only the placeholder text is shown, and no new adapter
                // or touch listener is attached.
                if (imageFiles.size() == 0) {
                    clear_text.setVisibility(View.VISIBLE);
                } else {
                    clear_text.setVisibility(View.GONE);
                    recyclerView.setAdapter(applicationimagesadapter);
                    applicationimagesadapter.notifyDataSetChanged();
                    // Removing the previous listener first keeps exactly one RecyclerViewMain on
                    // the list, however many reloads happen.
                    recyclerView.removeOnItemTouchListener(touchListener);
                    recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                        @Override
                        public void onClick(View view, int position) {

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu, menu);

        MenuItem menuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();

        searchView.setQueryHint(getString(R.string.myfilename));

        // Filters on every keystroke instead of waiting for submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring match on getResult(). For example, the query "inv"
                // keeps "Invoice.pdf" and drops "notes.pdf". An empty query matches every entry.
                ArrayList<ModelClassFavoruiteDB> temp = new ArrayList();
                for (ModelClassFavoruiteDB d : imageFiles) {

                    //compare the query with names in the list
                    if (d.getResult().toLowerCase().contains(newText.toLowerCase())) {
                        temp.add(d);
                    }
                }
                //update recyclerview
                RecentFileAdapter.updateList(temp);
                applicationimagesadapter.notifyDataSetChanged();
                return false;
            }
        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();

        // Consumed here so the SearchView action view handles the item on its own.
        if (id == R.id.action_search) {
            return true;
        }
        if (id == R.id.menu) {


            // Builds the bottom sheet with two rows: sort and clear recents.
            final View bottomSheet = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_clear, null);
            LinearLayout clrRecents = (LinearLayout) bottomSheet.findViewById(R.id.clearrecents);
            LinearLayout sortpdfs = (LinearLayout) bottomSheet.findViewById(R.id.sortpdf);
            mydb = new RecentDb(getActivity());
            sortpdfs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the sheet before the sort dialog opens, so only one dialog is on
                    // screen.
                    mBottomSheetDialog.dismiss();
                    final Dialog alert = new Dialog(getActivity());
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.sorting_dialogbox);
                    // Not cancelable, so the dialog closes only through its Cancel or OK buttons.
                    alert.setCancelable(false);

                    Button btn_cancel = (Button) alert.findViewById(R.id.btn_cancel_cp);
                    Button btn_ok = (Button) alert.findViewById(R.id.btn_ok);
                    RadioButton radio_date = (RadioButton) alert.findViewById(R.id.radio0);
                    RadioButton radio_name = (RadioButton) alert.findViewById(R.id.radio1);

                    // The radio buttons only set flag. Nothing reloads until OK is pressed.
                    radio_date.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = 0;
                        }
                    });



                    radio_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag = 1;
                        }
                    });





                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The two checks are separate ifs, but flag only ever holds 0 or 1, so
                            // exactly one branch runs.
                            if (flag == 0) {
                                db = new RecentDb(getActivity());
                                // Uses a fresh RecentDb instead of mydb. Like every reload, it
                                // builds a new adapter and swaps the touch listener.
                                imageFiles = db.sortbydategetAllItems();
                                applicationimagesadapter = new RecentFileAdapter(imageFiles, getActivity());
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(layoutManager);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.setAdapter(applicationimagesadapter);
                                applicationimagesadapter.notifyDataSetChanged();

                                recyclerView.removeOnItemTouchListener(touchListener);
                                recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {


                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));

                                Toasty.info(getActivity(), "Sorted by Date", Toast.LENGTH_LONG).show();
                            }

                            if (flag == 1) {
                                // Finds the list view again and sorts through mydb, which was set
                                // when the sheet opened.
                                recyclerView = (RecyclerView) rootView.findViewById(R.id.image_show);
                                imageFiles = mydb.sortbyname();
                                applicationimagesadapter = new RecentFileAdapter(imageFiles, getActivity());
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(layoutManager);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                recyclerView.setAdapter(applicationimagesadapter);
                                applicationimagesadapter.notifyDataSetChanged();

                                recyclerView.removeOnItemTouchListener(touchListener);
                                recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));

                                Toasty.info(getActivity(), "Sorted by name", Toast.LENGTH_LONG).show();
                            }
                            // Dismissed after either branch, so the sorted list is visible once
                            // the dialog closes.
                            alert.dismiss();
                        }
                    });
                    alert.show();
                    // Done after show(), so the transparent background and full-screen size apply
                    // to the dialog window that is now showing.
                    alert.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
                    alert.getWindow().setLayout((int) WindowManager.LayoutParams.MATCH_PARENT, (int) WindowManager.LayoutParams.MATCH_PARENT);

                }
            });
            // Created after the sort listener is registered. That works because the listener only
            // reads this field when clicked.
            mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(bottomSheet);
            mBottomSheetDialog.setCancelable(true);
            // Full width and content height, pinned to the bottom by the gravity set next.
            mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();
            // Registered after the sheet is shown. The confirm dialog opens first, and then the
            // sheet is dismissed.
            clrRecents.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog alert = new Dialog(getActivity());
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.clear_recent_dialog);
                    alert.setCancelable(false);

                    Button btn_cancel = (Button) alert.findViewById(R.id.btn_cancel_rec);
                    Button btn_ok = (Button) alert.findViewById(R.id.btn_ok_rec);

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert.dismiss();
                        }
                    });

                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deletes every recent entry through mydb. The list on screen is not
                            // rebuilt here; a new DashBoardActivity is started instead.
                            mydb.deleteAll();
                            Toasty.success(getActivity(), "Recent Cleared", Toast.LENGTH_SHORT, true).show();
                            startActivity(new Intent(getActivity(), DashBoardActivity.class));
                            alert.dismiss();
                        }
                    });

                    alert.show();
                    alert.getWindow().setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
                    alert.getWindow().setLayout((int) WindowManager.LayoutParams.MATCH_PARENT, (int) WindowManager.LayoutParams.MATCH_PARENT);
                    mBottomSheetDialog.dismiss();


                }
            });


            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Inflates the layout and runs the first load. Its views and fields must exist before onResume
     * or setUserVisibleHint can reload.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.backupfilemain, container, false);

        db = new RecentDb(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.image_show);
        clear_text = (TextView) rootView.findViewById(R.id.clear_text);
        imageFiles = (ArrayList<ModelClassFavoruiteDB>) db.getAllItems();
        applicationimagesadapter = new RecentFileAdapter(imageFiles, getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (imageFiles.size() == 0) {
            clear_text.setVisibility(View.VISIBLE);
        } else {
            clear_text.setVisibility(View.GONE);
            recyclerView.setAdapter(applicationimagesadapter);
            applicationimagesadapter.notifyDataSetChanged();
            // No removal is needed here, because the view was just inflated and has no listener
            // yet.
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
     * Rebuilds the list from the database each time the fragment resumes, so entries added
     * elsewhere appear. Any search filter or sort applied earlier is dropped.
     */
    @Override
    public void onResume() {
        super.onResume();
        db = new RecentDb(getActivity());
        imageFiles = (ArrayList<ModelClassFavoruiteDB>) db.getAllItems();
        applicationimagesadapter = new RecentFileAdapter(imageFiles, getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        clear_text = (TextView) rootView.findViewById(R.id.clear_text);
        if (imageFiles.size() == 0) {
            clear_text.setVisibility(View.VISIBLE);
        } else {
            clear_text.setVisibility(View.GONE);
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
        }
    }

    /**
     * Implements the recentfiles OnItemClick callback.
     */
    @Override
    public void onClick(int position) {

    }
}
