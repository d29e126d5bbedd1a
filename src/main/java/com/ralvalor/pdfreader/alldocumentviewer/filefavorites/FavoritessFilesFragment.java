/*
 * Shows the entries of FavoritesDb in a single-column RecyclerView and lets the user search them,
 * re-sort them, or clear the recent list kept in RecentDb. The same load sequence runs from
 * onCreateView, onResume and setUserVisibleHint(true): read all items, build a fresh
 * FavoritesfileAdapter over them, show clear_text when the list is empty, and otherwise attach the
 * adapter and swap in a new touch listener. imageFiles and applicationimagesadapter are shared
 * state: each load or sort replaces both, and the search box filters whatever imageFiles holds at
 * that moment. onCreateView has to run first, since the other loaders use the rootView and
 * recyclerView it sets.
 */
package com.ralvalor.pdfreader.alldocumentviewer.filefavorites;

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

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.RecyclerViewMain;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements OnItemClick so each adapter built here can call back through this::onClick.
 */
public class FavoritessFilesFragment extends Fragment implements OnItemClick {
    /**
     * Recreated before each read: every load or sort makes a new FavoritesDb with the current
     * activity.
     */
    FavoritesDb db;
    /**
     * Inflated in onCreateView; onResume and setUserVisibleHint look up clear_text through it, so
     * they depend on that call having happened.
     */
    View rootView;
    RecyclerView recyclerView;
    /**
     * Adapter over imageFiles, replaced on every load or sort; the search listener notifies
     * whichever one is current.
     */
    FavoritesfileAdapter applicationimagesadapter;
    /**
     * Sort choice from the dialog: 0 means getdate(), 1 means sortbyname(). The radio buttons set
     * it, and OK and Cancel set it back to 0.
     */
    int flag=0;
    /**
     * Bottom sheet from the last tap on the menu item; the sort and clear entries dismiss it when
     * they open their own dialogs.
     */
    Dialog mBottomSheetDialog;
    /**
     * Rows from the most recent load or sort, in that order; search filters this list rather than
     * querying the database again.
     */
    ArrayList<ModelClassFavoruiteDB> imageFiles = new ArrayList<>();
    public ArrayList<File> fileList = new ArrayList<File>();
    /**
     * Empty-state text, made visible when a load returns no items and hidden otherwise.
     */
    TextView clear_text;
    /**
     * Opened each time the bottom sheet is built; used only by the clear dialog's OK button.
     */
    RecentDb recentDb;
    /** The one touch listener on the list; each reload replaces it instead of adding another. */
    RecyclerViewMain touchListener;

    public FavoritessFilesFragment() {
    }

    /**
     * Reloads the favorites each time the fragment becomes visible, so entries changed elsewhere
     * show up; becoming hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            try{
                db=new FavoritesDb(getActivity());
                imageFiles = db.getAllItems();
                clear_text=rootView.findViewById(R.id.clear_text);
                applicationimagesadapter=new FavoritesfileAdapter(imageFiles,getActivity(),this::onClick);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
                // The linear manager is replaced at once by a grid with one span, so only the grid
                // is in effect and items lay out one per row.
                recyclerView.setLayoutManager(gridLayoutManager);
                // When the list is empty only clear_text changes; the adapter is not attached, so
                // the list keeps whatever adapter it had before.
                if(imageFiles.size()==0){
                    clear_text.setVisibility(View.VISIBLE);
                }else {
                    clear_text.setVisibility(View.GONE);
                    recyclerView.setAdapter(applicationimagesadapter);
                    applicationimagesadapter.notifyDataSetChanged();

                    // On the very first load touchListener is still null, so there is no earlier
                    // listener to remove.
                    recyclerView.removeOnItemTouchListener(touchListener);
                    recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                        @Override
                        public void onClick(View view, final int position) {

                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                    }));
                }


            }catch (Exception e){
                // Any failure in the reload, such as rootView still being null before
                // onCreateView, is swallowed here and the current list stays on screen.
                e.toString();
            }


        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    /**
     * Handles the two toolbar items from R.menu.menu and passes everything else to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Consumed without action; filtering is done by the SearchView listener set up in
            // onCreateOptionsMenu.
            return true;
        }

        // Builds a bottom sheet with a sort entry and a clear entry. Only the clear entry uses
        // recentDb.
        if (id == R.id.menu) {
            // Inflated with a null parent, so the bottom sheet window sets its size further down.
            final View view = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.bottom_sheet_clear, null);
            final LinearLayout clearRecentsLayout = view.findViewById(R.id.clearrecents);
            LinearLayout sortpdf = view.findViewById(R.id.sortpdf);
            recentDb = new RecentDb(getActivity());
            sortpdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // mBottomSheetDialog is assigned further down, before the sheet is shown, so
                    // it is set by the time this click can happen.
                    mBottomSheetDialog.dismiss();
                    final Dialog alert;

                    alert = new Dialog(getActivity());
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.sorting_dialogbox);
                    // Not cancelable, so the dialog closes only through Cancel or OK, and both
                    // leave flag at 0.
                    alert.setCancelable(false);

                    Button btn_cancel =  alert.findViewById(R.id.btn_cancel_cp);
                    final Button btn_Ok =  alert.findViewById(R.id.btn_ok);
                    // The radio buttons only record the choice in flag; nothing reloads until OK.
                    // If neither is tapped, flag keeps its value, which is 0 after any earlier OK
                    // or Cancel, so OK sorts by date.
                    RadioButton r0  =alert.findViewById(R.id.radio0);
                    RadioButton r1  =alert.findViewById(R.id.radio1);
                    r0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag=0;
                        }
                    });

                    r1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            flag=1;
                        }
                    });

                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // As after OK, the next dialog starts at date again.
                            flag=0;
                            alert.dismiss();
                        }
                    });

                    btn_Ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The two tests must stay in this order. Choosing name sets flag to 1,
                            // this test fails, and the second branch resets flag to 0 only after
                            // the date test has already been passed; swapped, that reset would
                            // make the date branch run as well.
                            if(flag==0){
                                flag=0;
                                db=new FavoritesDb(getActivity());
                                // Replaces imageFiles, so a later search filters this list; unlike
                                // a normal load, the adapter is attached even when the list is
                                // empty and clear_text is left as it was.
                                imageFiles = db.getdate();
                                applicationimagesadapter = new FavoritesfileAdapter(imageFiles, getActivity(),FavoritessFilesFragment.this::onClick);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
                                alert.dismiss();
                            }
                            if(flag==1){
                                flag=0;
                                db=new FavoritesDb(getActivity());
                                // Same steps as the date branch, but the rows come from
                                // sortbyname().
                                imageFiles = db.sortbyname();
                                applicationimagesadapter = new FavoritesfileAdapter(imageFiles, getActivity(),FavoritessFilesFragment.this::onClick);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), 1);
                                recyclerView.setLayoutManager(gridLayoutManager1);
                                // setAdapter with a new adapter makes the list redraw, so this
                                // branch has no separate notify call.
                                recyclerView.setAdapter(applicationimagesadapter);
                                recyclerView.removeOnItemTouchListener(touchListener);
                                recyclerView.addOnItemTouchListener(touchListener = new RecyclerViewMain(getActivity(), recyclerView, new RecyclerViewMain.ClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {

                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                }));
                                Toasty.info(getActivity(), "Sorted by Name", Toast.LENGTH_LONG).show();
                                alert.dismiss();
                            }
                        }
                    });

                    // The window background and size are set after show(), making the dialog fill
                    // the screen over a transparent background.
                    alert.show();

                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

                }
            });

            // Styled with MaterialDialogSheet and pinned to the bottom at full width and content
            // height.
            mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.setCancelable(true);
            mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomSheetDialog.show();

            // Set after show(); the sheet's views exist since setContentView, so the listener is
            // in place before the user can tap.
            clearRecentsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog alert = new Dialog(getActivity());
                    alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    alert.setContentView(R.layout.clear_recent_dialog);

                    alert.setCancelable(false);

                    Button cancel = alert.findViewById(R.id.btn_cancel_rec);

                    cancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            alert.dismiss();

                        }
                    });


                    Button done = alert.findViewById(R.id.btn_ok_rec);

                    done.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // Empties RecentDb only; the favorites shown by this fragment are not
                            // touched.
                            recentDb.deleteAll();

                            Toasty.success(getActivity(), "Recent Cleared", Toast.LENGTH_SHORT, true).show();
                            // Opens DashBoardActivity after clearing; this fragment's own list is
                            // not reloaded here.
                            startActivity(new Intent(getActivity(), DashBoardActivity.class));
                            alert.dismiss();

                        }
                    });


                    alert.show();
                    alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    // The sheet is dismissed only after the confirm dialog is already showing.
                    mBottomSheetDialog.dismiss();

                }
            });

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    /**
     * Inflates R.menu.menu through the activity's inflater and wires the search field to filter
     * the loaded favorites as the user types.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        getActivity().getMenuInflater().inflate(R.menu.menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.myfilename));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Case-insensitive substring match on getResult(): typing "Rep" keeps an item
                // whose text is "annual report.pdf". An empty query matches every item, so
                // clearing the field brings back the full list.
                final ArrayList<ModelClassFavoruiteDB> filterList = new ArrayList<>();

                for (ModelClassFavoruiteDB s : imageFiles) {
                    if ((s.getResult().toLowerCase()).contains(newText.toLowerCase())) {
                        filterList.add(s);

                    }
                }

                // updateList is called on the class rather than on applicationimagesadapter; the
                // next line then refreshes the adapter that is currently attached.
                FavoritesfileAdapter.updateList(filterList);
                applicationimagesadapter.notifyDataSetChanged();

                // Returning false lets the SearchView apply its default handling too.
                return false;
            }


        });



    }
    /**
     * Rebuilds the list from getAllItems() every time the fragment resumes, which also drops any
     * sort picked in the dialog and any search filter.
     */
    public void onResume() {
        super.onResume();
        db=new FavoritesDb(getActivity());
        imageFiles = db.getAllItems();
        clear_text=rootView.findViewById(R.id.clear_text);
        applicationimagesadapter=new FavoritesfileAdapter(imageFiles,getActivity(),this::onClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        if(imageFiles.size()==0){
            clear_text.setVisibility(View.VISIBLE);
        }else {
            clear_text.setVisibility(View.GONE);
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
        }


    }

    /**
     * Inflates the layout and performs the first load; rootView and recyclerView set here are what
     * onResume and setUserVisibleHint rely on. onResume follows it, so a newly shown fragment
     * loads twice.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.backupfilemain, viewGroup, false);
        db=new FavoritesDb(getActivity());
         recyclerView = rootView.findViewById(R.id.image_show);
         clear_text=rootView.findViewById(R.id.clear_text);
        imageFiles = db.getAllItems();
        applicationimagesadapter=new FavoritesfileAdapter(imageFiles,getActivity(),this::onClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
         GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        if(imageFiles.size()==0){
            clear_text.setVisibility(View.VISIBLE);
        }else {
            clear_text.setVisibility(View.GONE);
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
        }




        return rootView;
    }

    /**
     * An IllegalStateException from saving state is dropped, so the fragment's state may go
     * unsaved in that case.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (IllegalStateException ignored) {
        }
    }


    /**
     * Passed to every FavoritesfileAdapter built here as its item click callback.
     */
    @Override
    public void onClick(int position) {

    }

}
