/*
 * Lists PDF records in a RecyclerView, treating each record's getDate() value as the file path and
 * its getType() value as the text for the date slot. Binding a row fills in the name and a
 * readable size, opens PdfViewActivity on a click (adding a recent-history row first when none
 * exists), and toggles the favorite state. The three-dot icon opens a bottom sheet that can share,
 * print, rename, delete, show the location of, or open the file, and it draws a first-page
 * thumbnail with Pdfium. The record list is a static field shared by every instance, so rename and
 * delete edit it in place and then notify the adapter.
 */
package com.ralvalor.pdfreader.alldocumentviewer.recentfiles;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Each row is backed by a ModelClassFavoruiteDB whose getDate() value is passed to new File(...)
 * as the path. It is also the key for the RecentDb and FavoritesDb lookups, so the list and both
 * stores must agree on exact path strings.
 */
public class RecentFileAdapter extends RecyclerView.Adapter<RecentFileAdapter.MyViewHolder> {

    /**
     * Static, so every adapter instance reads the same list; the two-argument constructor and
     * updateList replace it for all of them, and rename and delete change it in place through set
     * and remove.
     */
    private static ArrayList<ModelClassFavoruiteDB> images;

    /**
     * Only written, being reset to 0 when a favorite is removed from the heart icon.
     */
    int flag=0;
    /**
     * Holds the bottom sheet shown most recently; each BottomSheetCall replaces it, and every
     * sheet listener dismisses whatever this field holds at click time.
     */
    Dialog mBottomSheetDialog;
    public static int alphass;
    /**
     * Set to 1 after each confirmed delete attempt, whether the file was removed or not; being
     * public static, it can be read from outside the adapter.
     */
    public static int myflag;

    private String path;

    /**
     * Recreated on every bind and on every bottom-sheet opening; click listeners read the field
     * when they run, so they use whichever instance was created last.
     */
    RecentDb recentDb;
    private ArrayList<String> myDocumentListFiltered  ;
    /**
     * Assigned only in onBindViewHolder; the sheet's rename and delete handlers rely on a row
     * having been bound before the three-dot icon can be clicked.
     */
    FavoritesDb favoritesDb;
    /**
     * Starts empty in the two-argument constructor.
     */
    public ArrayList<String> selectedImages;
    /**
     * Replaced by the parent's context in onCreateViewHolder, so with the one-argument constructor
     * it stays null until the first view holder is created.
     */
    private Context image_context;
    private Context activityContext;

    private String mylatestpath;

    String mystring;
    /**
     * Overwritten on each bind and again when the sheet builds the thumbnail; each share click
     * builds its own local URI instead.
     */
    Uri photoURI;
    /**
     * Holds the last thumbnail bitmap rendered for the bottom sheet.
     */
    private Bitmap bmp;
    private OnItemClick mCallback;

    /**
     * Sets only the activity context and leaves the static list untouched, so rows come from
     * whatever list another instance or updateList last set.
     */
    public RecentFileAdapter(Context activityContext) {
        this.activityContext = activityContext;
    }

    /**
     * Picks the largest binary unit (powers of 1024) that the size reaches and divides by it; for
     * example, 1536 bytes gives 1536 / 1024 = 1.5, shown as "1.5 Kb", while 500 gives "500 byte".
     */
    public static String bytesToHuman(long size)
    {
        long Kb = 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;

        // Zero and negative sizes also fall into this branch, because they are below Kb.
        if (size <  Kb)                 return floatForm(        size     ) + " byte";
        if (size >= Kb && size < Mb)    return floatForm((double)size / Kb) + " Kb";
        if (size >= Mb && size < Gb)    return floatForm((double)size / Mb) + " Mb";
        if (size >= Gb && size < Tb)    return floatForm((double)size / Gb) + " Gb";
        if (size >= Tb && size < Pb)    return floatForm((double)size / Tb) + " Tb";
        if (size >= Pb && size < Eb)    return floatForm((double)size / Pb) + " Pb";
        if (size >= Eb)                 return floatForm((double)size / Eb) + " Eb";

        return "???";
    }

    public static String floatForm(double d)
    {
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros, so 1.234 becomes
        // "1.23" and 2.0 becomes "2".
        return new DecimalFormat("#.##").format(d);
    }

    /**
     * Replaces the static list shared by all instances and starts the selection list empty.
     */
    public RecentFileAdapter(ArrayList<ModelClassFavoruiteDB> imagess, Context context) {
        images = imagess;
        path = path;
        selectedImages = new ArrayList<>();
        this.image_context = context;
    }
    /**
     * Swaps the shared list without notifying any adapter, so the caller must trigger a refresh
     * itself.
     */
    public static void updateList(ArrayList<ModelClassFavoruiteDB> types) {
        images= types;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A null parent means the root layout parameters of the inflated item are not resolved
        // against the RecyclerView.
        View listItems = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.allfiles_listitems,null);
        MyViewHolder viewHolder = new MyViewHolder(listItems);
        // Keeps the parent's context for the toasts, dialogs and FileProvider calls made later.
        image_context = viewGroup.getContext();
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {

        // FileProvider throws IllegalArgumentException for a file outside its configured paths, so
        // every listed path must lie under one of them.
        photoURI= FileProvider.getUriForFile(image_context, image_context.getPackageName()+".fileprovider",  new File(images.get(position).getDate()));

        // New store helpers are made on each bind, and the listeners below reach them through the
        // fields.
        recentDb = new RecentDb(image_context);
        favoritesDb = new FavoritesDb(image_context);

        File file = new File(images.get(position).getDate());

        myViewHolder.tv_name.setText(String.valueOf(file.getName()));

       // For example, a 2,621,440-byte file gives 2621440 / 1048576 = 2.5, shown as "2.5 Mb".
       String SIZEE= bytesToHuman(file.length());
        myViewHolder.tv_sizee.setText(SIZEE);
        // The record's getType() value is shown as stored, without any date parsing.
        myViewHolder.tv_date.setText(images.get(position).getType());

        // The name, the whole row and the icon area run the same steps: an existing recent row
        // only opens the viewer, and a missing one is first saved with the path in both string
        // slots and the current time, then the viewer opens.
        myViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (recentDb.Exists(String.valueOf(images.get(position).getDate()))) {
                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(intents);


                } else {
                    Date date = new Date();
                    // The pattern runs to milliseconds, so two opens in the same second still
                    // store different texts.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
                    String formattedDate = dateFormat.format(date);
                    // The path goes into both string slots, and the later Exists check finds this
                    // row by that path.
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), formattedDate));
                    notifyDataSetChanged();
                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(intents);
                }

            }
        });


        // Same open-or-record steps as the name click, so tapping anywhere on the row behaves
        // alike.
        myViewHolder.mainlaouy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentDb.Exists(String.valueOf(images.get(position).getDate()))) {
                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(intents);

                } else {
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
                    String formattedDate = dateFormat.format(date);
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), formattedDate));
                    notifyDataSetChanged();



                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(intents);
                }

            }
        });

        // Third entry point running the same open-or-record steps.
        myViewHolder.iconn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (recentDb.Exists(String.valueOf(images.get(position).getDate()))) {
                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(intents);

                } else {
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
                    String formattedDate = dateFormat.format(date);
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), formattedDate));
                    notifyDataSetChanged();



                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(intents);
                }

            }
        });



        // Sets the heart from the stored favorite state on each bind, so recycled holders never
        // keep another row's icon.
        if(favoritesDb.checkLocation(images.get(position).getDate()))
        {
            myViewHolder.iconnn.setImageResource(R.drawable.like);
        }
        else
        {
            myViewHolder.iconnn.setImageResource(R.drawable.dislike);
        }
        myViewHolder.iconnn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored state at click time instead of trusting the icon, so the toggle
                // stays right even when the icon was set by an earlier bind.
                if(favoritesDb.checkLocation(images.get(position).getDate()))
                {
                    myViewHolder.iconnn.setImageResource(R.drawable.like);
                    favoritesDb.removeLocation(images.get(position).getDate());
                    myViewHolder.iconnn.setImageResource(R.drawable.dislike);
                    Toasty.info(image_context,"Remove from Favorites",Toasty.LENGTH_LONG).show();
                    flag=0;
                }
                else {

                    myViewHolder.iconnn.setImageResource(R.drawable.like);
                    Toasty.success(image_context,"Added to Favorites",Toasty.LENGTH_LONG).show();
                    // The favorite row copies the record's getType() value as its fourth field,
                    // keeping the text shown in the date slot.
                    favoritesDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), images.get(position).getType()));
                }

            }
        });

        // Same toggle as the heart without changing any icon, so the heart only shows the new
        // state after the next bind.
        myViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(favoritesDb.checkLocation(images.get(position).getDate()))
                {
                    favoritesDb.removeLocation(images.get(position).getDate());
                    Toasty.info(image_context,"Remove from Favorites",Toasty.LENGTH_LONG).show();
                }
                else {

                    Toasty.success(image_context,"Added to Favorites",Toasty.LENGTH_LONG).show();
                    favoritesDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), images.get(position).getType()));
                }
            }
        });


        // Set your menu click listener
        myViewHolder.dotmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position captured when the row was bound picks the record that the sheet
                // acts on.
                BottomSheetCall(v,position);

            }
        });



    }


    /**
     * Builds and shows the action sheet for one record, wires each action to the file at that
     * position, fills in the header, and tries to render a thumbnail; it returns the clicked view
     * it was given, not the sheet.
     */
    public  View BottomSheetCall( View v,int position) {
        View bottomSheetView = LayoutInflater.from(v.getContext()).inflate(R.layout.bottom_sheet,null);

        LinearLayout share= (LinearLayout)bottomSheetView.findViewById(R.id.txt_share);
        LinearLayout print= (LinearLayout)bottomSheetView.findViewById(R.id.print);
        LinearLayout location= (LinearLayout)bottomSheetView.findViewById(R.id.location);
        LinearLayout delete= (LinearLayout)bottomSheetView.findViewById(R.id.delete);
        LinearLayout open= (LinearLayout) bottomSheetView.findViewById(R.id.et_opnen_pdf);
        LinearLayout rename= (LinearLayout) bottomSheetView.findViewById(R.id.et_rename);
        TextView bs_title =(TextView)bottomSheetView.findViewById(R.id.bs_tv_name);
        TextView bs_date =(TextView)bottomSheetView.findViewById(R.id.bs_tv_date);
        TextView bs_size =(TextView)bottomSheetView.findViewById(R.id.bs_tv_pg_size);
        ImageView cancel=(ImageView) bottomSheetView.findViewById(R.id.close_sheet);
        ImageView bs_image=(ImageView) bottomSheetView.findViewById(R.id.iv_image);
        File myfile = new File(images.get(position).getDate());
        // Integer division gives whole kilobytes, rounded down, so 2,500 bytes shows as 2.
        int file_size = Integer.parseInt(String.valueOf(myfile.length()/1024));


        Date lastModDate = new Date(myfile.lastModified());
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String date_modify = formatter.format(lastModDate);
        // Full width and bottom gravity are applied after the content is set, so the sheet spans
        // the screen and sits at the bottom.
        mBottomSheetDialog = new Dialog(image_context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(bottomSheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        // A fresh RecentDb here lets the sheet work with its own helper, whatever the row bound
        // last.
        recentDb = new RecentDb(image_context);

        mystring= myfile.getName();

        LinearLayout opennn= (LinearLayout) bottomSheetView.findViewById(R.id.et_edit_pdf);
        // Unlike the row clicks, the history rows saved from the sheet store the file name in the
        // second slot and use a time pattern without milliseconds.
        opennn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                if (recentDb.Exists(String.valueOf(myfile.getAbsolutePath()))) {
                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(intents);

                } else {
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                    String formattedDate = dateFormat.format(date);
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, myfile.getName(), myfile.getAbsolutePath(), formattedDate));

                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(intents);
                }

            }
        });
        // Calling setOnClickListener again on the same view replaces the listener set just above.
        opennn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                if (recentDb.Exists(String.valueOf(myfile.getAbsolutePath()))) {
                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(intents);

                } else {
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                    String formattedDate = dateFormat.format(date);
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, myfile.getName(), myfile.getAbsolutePath(), formattedDate));

                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(intents);
                }

            }
        });



        // strip the ".pdf" extension for the share subject
        mystring = mystring.substring(0, mystring.length() - 4);



        // The file goes out as a content URI from FileProvider, and the stripped name becomes the
        // subject.
        share.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                String filename = String.valueOf(myfile.getAbsolutePath());
                File file = new File(filename);
                Uri photoURI = FileProvider.getUriForFile(image_context, image_context.getPackageName()+".fileprovider", file);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, photoURI);
                intent.putExtra(Intent.EXTRA_SUBJECT, mystring);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey, \n" + "\n" + " Use this PDF Reader App to View, Read, and Search all PDF Files." + "\n" + "\n" + " Get it for free at" + "\n" + "https://play.google.com/store/apps/details?id="
                        + "com.ralvalor.pdfreader.alldocumentviewer" + "\n" + "\n");
                image_context.startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });


        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v1) {
                mBottomSheetDialog.dismiss();
                // Not cancelable, so the user must pick rename or cancel to close it.
                final Dialog dialog = new Dialog(image_context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.rename_dialog);
                dialog.setCancelable(false);
                final EditText renameedit = (EditText) dialog.findViewById(R.id.txt_rename);
                File file = new File(images.get(position).getDate());
                // split takes a regular expression: only a ".pdf" that ends the name is cut, and
                // the rest is offered as the editable name.
                String[] splittedtitle = myfile.getName().split("\\.pdf$");
                String mystring = splittedtitle[0];
                renameedit.setText(mystring);
                Button btnrename = (Button) dialog.findViewById(R.id.ok_morphinbutton_rn);
                new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
                btnrename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty name is refused with an error on the field, and the dialog
                        // stays open.
                        if (renameedit.length() == 0) {
                            renameedit.requestFocus();
                            renameedit.setError("File Name Cannot Be Empty");
                        }
                        else if (favoritesDb.Exists(String.valueOf(images.get(position).getDate()))) {

                            // The file is renamed on disk first (where that fails nothing else
                            // changes and the dialog stays open), and the new path is then built
                            // from the old directory. For example, "/sdcard/Docs/a.pdf" renamed to
                            // "b" gives "/sdcard/Docs/b.pdf". renameFile builds its suffix from
                            // R.string.pdf_ext, while the records here use a literal ".pdf", so
                            // the two must stay equal.
                            if (!renameFile(renameedit.getText().toString(), images.get(position).getDate())) {
                                return;
                            }

                            String path = images.get(position).getDate().substring(0, (images.get(position).getDate().lastIndexOf('/')));

                            // The old rows are deleted before the new rows are saved, so neither
                            // store keeps the stale path.
                            favoritesDb.deleteTitle(images.get(position).getDate());
                            recentDb.deleteTitle(images.get(position).getDate());

                            Date date = new Date();
                            // Uses the sheet's "dd/MM/yyyy HH:mm:ss" formatter, so renamed rows
                            // store a different time format than the rows written when a file is
                            // opened.
                            String reportDate = formatter.format(date);
                            favoritesDb.savehistory(new ModelClassFavoruiteDB(0, path + "/" + renameedit.getText().toString() + ".pdf", path + "/" + renameedit.getText().toString() + ".pdf", reportDate));

                            recentDb.savehistory(new ModelClassFavoruiteDB(0, path + "/" + renameedit.getText().toString() + ".pdf", path + "/" + renameedit.getText().toString() + ".pdf", reportDate));

                            // Replacing the shared list entry makes the row show the new path
                            // without reloading from a store.
                            images.set(position, new ModelClassFavoruiteDB(0, path + "/" + renameedit.getText().toString() + ".pdf", path + "/" + renameedit.getText().toString() + ".pdf", reportDate));
                            notifyDataSetChanged();
                            notifyItemChanged(position);
                            dialog.dismiss();
                        }
                        else {
                            if (!renameFile(renameedit.getText().toString(), images.get(position).getDate())) {
                                return;
                            }

                            String path = images.get(position).getDate().substring(0, (images.get(position).getDate().lastIndexOf('/')));

                            // Only the recent row is rewritten here because the file had no
                            // favorite row.
                            recentDb.deleteTitle(images.get(position).getDate());

                            Date date = new Date();
                            String reportDate = formatter.format(date);

                            recentDb.savehistory(new ModelClassFavoruiteDB(0, path + "/" + renameedit.getText().toString() + ".pdf", path + "/" + renameedit.getText().toString() + ".pdf", reportDate));

                            images.set(position, new ModelClassFavoruiteDB(0, path + "/" + renameedit.getText().toString() + ".pdf", path + "/" + renameedit.getText().toString() + ".pdf", reportDate));
                            notifyDataSetChanged();
                            notifyItemChanged(position);
                            dialog.dismiss();

                        }

                    }
                });
                Button btn_Cancle_rename = (Button) dialog.findViewById(R.id.btn_cancel_rn);
                btn_Cancle_rename.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                // The window's background and size are set after show(), which turns the dialog
                // frame transparent and makes it span the screen width.
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mBottomSheetDialog.dismiss();

                notifyDataSetChanged();


            }
        });


        print.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // The printing framework used by doPrint exists from KitKat (API 19) on, so older
                // devices just close the sheet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    doPrint(String.valueOf(myfile));
                }
                mBottomSheetDialog.dismiss();

            }
        });


        // Shows the full path in a dialog; the OK button copies it to the clipboard.
        location.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                final Dialog alert = new Dialog(image_context);
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.location_dialog);
                alert.setCancelable(false);

                Button button_cancel = (Button) alert.findViewById(R.id.btn_cancel);
                TextView location = (TextView) alert.findViewById(R.id.txt_location);
                location.setText(String.valueOf(myfile));

                button_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });


                Button button_return = (Button) alert.findViewById(R.id.btn_ok);
                button_return.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ClipboardManager clipboard = (ClipboardManager) image_context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip carries the absolute path as plain text under an empty label.
                        ClipData clip = ClipData.newPlainText("", myfile.getAbsolutePath());
                        clipboard.setPrimaryClip(clip);
                        Toasty.info(image_context,"Copy to Clipboard",Toasty.LENGTH_SHORT,true).show();
                        alert.dismiss();
                    }
                });

                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mBottomSheetDialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        open.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();

                if (recentDb.Exists(String.valueOf(myfile.getAbsolutePath()))) {
                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(intents);

                } else {
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                    String formattedDate = dateFormat.format(date);
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, myfile.getName(), myfile.getAbsolutePath(), formattedDate));

                    Intent intents = new Intent(image_context, PdfViewActivity.class);
                    intents.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(intents);
                }

            }
        });


                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();

                        // Asks for confirmation first, with the file name as the message; only OK
                        // deletes.
                        final Dialog alert = new Dialog(image_context);
                        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        alert.setContentView(R.layout.delete_dialog);
                        alert.setCancelable(false);

                        TextView _alert_message = (TextView) alert.findViewById(R.id.txt_delete_file);
                        Button button_Ok = (Button) alert.findViewById(R.id.ok_morphinbutton_dl);
                        Button button_cancel = (Button) alert.findViewById(R.id.btn_cancel_dl);


                        _alert_message.setText(String.valueOf(myfile.getName()));

                        button_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                            }
                        });

                        button_Ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The file is deleted, then its row leaves the shared list and its
                                // recent and favorite rows are deleted, as in the all-files sheet.
                                // The notify calls follow the removal so the view's item count
                                // matches images.size().
                                if (myfile.delete()) {
                                    images.remove(position);

                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, images.size());
                                    notifyDataSetChanged();
                                    recentDb.deleteTitle(myfile.getAbsolutePath());
                                    favoritesDb.deleteTitle(myfile.getAbsolutePath());
                                    Toasty.success(image_context, "Deleted Successfully!", Toasty.LENGTH_LONG).show();
                                } else {
                                    Toasty.normal(image_context, "file not deleted").show();
                                }
                                myflag=1;
                                alert.dismiss();
                                alert.dismiss();
                            }
                        });
                        alert.show();
                        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Unlike the other dialogs, this one fills the whole screen in both
                        // directions.
                        alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                        mBottomSheetDialog.dismiss();

                        notifyDataSetChanged();

                    }
                });

        bs_title.setText(myfile.getName());
        bs_date.setText(date_modify);
        bs_size.setText(String.valueOf(file_size));



        // The thumbnail path: open the file through its FileProvider URI, load it with Pdfium,
        // size a bitmap to page 0 in points, render the page into it, and hand the bitmap to
        // Glide.
        PdfiumCore pdfiumCore = new PdfiumCore(image_context    );
        ParcelFileDescriptor fd = null;
        PdfDocument pdfDocument = null;
        try {
            photoURI= FileProvider.getUriForFile(image_context, image_context.getPackageName()+".fileprovider",  new File(myfile.getAbsolutePath()));
            // A read-only descriptor from the content resolver; Pdfium reads the document through
            // it.
            fd = image_context.getContentResolver().openFileDescriptor(photoURI, "r");
            pdfDocument = pdfiumCore.newDocument(fd);

            pdfiumCore.openPage(pdfDocument, 0);

            // The page size is in PDF points, so the bitmap gets one pixel per point; a 612 by 792
            // point page gives a 612 by 792 bitmap.
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Renders page 0 from the origin across the whole bitmap, so the full page fills it.
            pdfiumCore.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, width, height);

            Glide.with(image_context).load(bmp).into(bs_image);
        } catch (Exception e)
        {
            // the first-page thumbnail is optional
        } finally {
            // Closing the document closes its descriptor too; a descriptor whose document did not
            // open is closed alone.
            try {
                if (pdfDocument != null) {
                    pdfiumCore.closeDocument(pdfDocument);
                } else if (fd != null) {
                    fd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        return v;


    }

    /**
     * Prints the PDF by giving the framework its raw bytes; no pages are laid out here, and the
     * framework gets the whole file as one finished document.
     */
    private void doPrint(final String path_name)
    {
        PrintDocumentAdapter printDocumentAdapter = new PrintDocumentAdapter()
        {
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
            {
                InputStream input = null;
                OutputStream output = null;

                try
                {
                    input = new FileInputStream(path_name);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // read returns -1 at end of file, which stops the loop; with a non-empty
                    // buffer it never returns 0.
                    while ((bytesRead = input.read(buf)) > 0)
                    {
                        output.write(buf, 0, bytesRead);
                    }

                    // ALL_PAGES tells the framework that the written data holds every page, since
                    // the file is passed through whole.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                }
                catch (FileNotFoundException ee)
                {
                    callback.onWriteFailed(ee.toString());
                }
                catch (Exception e)
                {
                    callback.onWriteFailed(e.toString());
                }
                finally
                {
                    try
                    {
                        // Each stream is closed only if it was opened, so a failure to open the
                        // input still leaves nothing to close.
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras)
            {

                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                callback.onLayoutFinished(pdi, true);
            }
        };

        // A null attributes argument leaves page size and other settings to the print dialog's
        // defaults.
        PrintManager printManager = (PrintManager) image_context.getSystemService(Context.PRINT_SERVICE);
        String jobName = image_context.getString(R.string.app_name) + " Document";
        printManager.print(jobName, printDocumentAdapter, null);
    }


    /**
     * Renames the file to s plus the R.string.pdf_ext suffix in the same directory and returns
     * whether File.renameTo succeeded.
     */
    private boolean renameFile(String s, String path) {
        File file = new File(path);
        String old_path = file.getPath();
        // For example, "/sdcard/Docs/a.pdf" with s = "b" gives "/sdcard/Docs/b" followed by the
        // pdf_ext string.
        String new_path = old_path.substring(0, old_path.lastIndexOf('/')) + "/" + s + image_context.getString(R.string.pdf_ext);
        File new_file = new File(new_path);
        boolean rename = file.renameTo(new_file);
        // On failure the user sees a toast, and the caller leaves the records and the list as
        // they were.
        if (!rename) {
            Toasty.normal(image_context, "File can\\'t be renamed.").show();
        }
        return rename;
    }

    @Override
    public int getItemCount() {
        // Counts the shared static list, so a list set by another instance or by updateList shows
        // up here as well.
        return images.size();

    }

    /**
     * Holds the row views looked up once from allfiles_listitems, so binding does no findViewById
     * calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_name,tv_date,tv_sizee;
        ImageView dotmenu,icon,iv_imag,iconnn;
        LinearLayout iconn,mainlaouy;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name= (TextView)itemView.findViewById(R.id.tv_name);
            iconn= (LinearLayout) itemView.findViewById(R.id.iconn);
            mainlaouy= (LinearLayout) itemView.findViewById(R.id.mainlaouy);
            dotmenu= (ImageView)itemView.findViewById(R.id.dotmenu);

            iconnn= (ImageView)itemView.findViewById(R.id.iconnn);
            tv_sizee= (TextView)itemView.findViewById(R.id.tv_sizee);
            tv_date= (TextView)itemView.findViewById(R.id.tv_date);
            iv_imag= (ImageView)itemView.findViewById(R.id.iv_image);
            icon= (ImageView) itemView.findViewById(R.id.icon);

        }
    }
}
