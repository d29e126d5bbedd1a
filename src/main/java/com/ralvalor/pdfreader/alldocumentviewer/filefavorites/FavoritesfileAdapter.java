/*
 * Lists favourite PDF files in a RecyclerView and gives each row open, favourite, share, print,
 * rename, locate and delete actions. Each model's getDate() value is used as the file path.
 * onBindViewHolder reads the file's name, size and last-modified time from disk and wires row
 * taps. Those taps open PdfViewActivity after first writing the path into RecentDb if it is not
 * already there. The dot menu calls BottomSheetCall, which builds a bottom dialog whose actions
 * change the file, both database tables and the shared static list together, and shows a
 * first-page thumbnail rendered with Pdfium. onCreateViewHolder must run before binding, because
 * it sets the context and date format that binding uses.
 */
package com.ralvalor.pdfreader.alldocumentviewer.filefavorites;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;
import com.ralvalor.pdfreader.alldocumentviewer.recentfiles.RecentFileAdapter;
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
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FavoritesfileAdapter extends RecyclerView.Adapter<FavoritesfileAdapter.MyViewHolder> {
    /**
     * Counts taps on the heart icon. Each tap adds one before the count is passed to mCallback, so
     * the first removal reports 1 and the third reports 3.
     */
    int checker=0;
    Dialog mBottomSheetDialog;
    Uri photoURI;
    String shareSubject, label;
    /**
     * Static, so every instance of this adapter reads and changes the same list, and updateList
     * swaps it for all of them. Rows, menus and dialogs all look up paths in it by position.
     */
    private static ArrayList<ModelClassFavoruiteDB> images;
    private String path;
    private Context image_context;
    BasicFileAttributes attr;
    private Bitmap bmp;
    private SimpleDateFormat dateFormat;
    private String mylatestpath;
    private OnItemClick mCallback;
    public ArrayList<String> selectedImages;
    FavoritesDb favoritesDb;
    RecentDb recentDb;
    RecentFileAdapter recentAdapter;

    /**
     * Stores the caller's ArrayList object itself, so removals and renames made here also change
     * the list the caller holds. selectedImages starts empty.
     */
    public FavoritesfileAdapter(ArrayList<ModelClassFavoruiteDB> images,Context image_context, OnItemClick mCallback) {
        this.images = images;
        this.path = path;
        selectedImages = new ArrayList<>();
        this.image_context = image_context;
        this.mCallback = mCallback;

    }
    /**
     * Only replaces the shared reference. It calls no notify method, so the caller must notify the
     * adapter before the RecyclerView shows the new list.
     */
    public static void updateList(ArrayList<ModelClassFavoruiteDB> list) {
      images = list;
    }

    @NonNull
    @Override
    public FavoritesfileAdapter.MyViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View itemview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.allfiles_listitems, null);
        FavoritesfileAdapter.MyViewHolder viewHolder = new FavoritesfileAdapter.MyViewHolder(itemview);
        // The context is taken again from the parent at each holder creation. Every Toast, dialog,
        // Intent and FileProvider call below uses this field.
        image_context = viewGroup.getContext();
        // dateFormat is created here, so it exists before any bind runs, because RecyclerView
        // always creates a holder before binding it.
        dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
        return viewHolder;
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onBindViewHolder(@NonNull final FavoritesfileAdapter.MyViewHolder myViewHolder, final int position) {
        // FileProvider builds a content URI under the authority "<package>.fileprovider". It
        // throws IllegalArgumentException when the path lies outside the provider's configured
        // roots, which would abort this bind.
        photoURI = FileProvider.getUriForFile(image_context, image_context.getPackageName() + ".fileprovider", new File(images.get(position).getDate()));
        // The database helpers and recentAdapter are replaced on every bind. The listeners read
        // these fields when they are clicked, so they use the objects from the most recent bind.
        favoritesDb = new FavoritesDb(image_context);
        recentDb = new RecentDb(image_context);
        recentAdapter = new RecentFileAdapter(image_context);
        File pdfFile = new File(images.get(position).getDate());
        myViewHolder.tv_name.setText(String.valueOf(pdfFile.getName()));
        // Integer division gives whole kilobytes. For example, 2,560 bytes gives 2 and shows "2
        // Kbs", and a file under 1,024 bytes shows "0 Kbs". A length above Integer.MAX_VALUE
        // kilobytes would make parseInt throw.
        long length = pdfFile.length() / 1024;
        int inKbs = Integer.parseInt(String.valueOf(length));
        myViewHolder.tv_sizee.setText(String.valueOf(inKbs + " Kbs"));
        dateFormat.format(new Date());
        // File.lastModified returns 0 for a missing file, so such a row shows the epoch instant in
        // the device time zone. The pattern gives day/month/year with a 24-hour time.
        long milliSeconds = pdfFile.lastModified();
        Date date2 = new Date(milliSeconds);
        DateFormat dff = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String formattedDate = dff.format(date2);
        myViewHolder.tv_date.setText(formattedDate);

        // The name, the row layout and the icon all share this flow. If RecentDb already holds the
        // path, only the viewer opens. Otherwise a recent entry is saved first, holding the path
        // as both second and third values and the current time as "HH:mm:ss  dd-MM-yyyy " as the
        // fourth. position is the index captured at this bind, and the full notifyDataSetChanged
        // calls after removal or rename rebind the rows, so each listener gets a current index
        // again.
        myViewHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recentDb.Exists(String.valueOf(images.get(position).getDate()))) {
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(i);
                }
                else {

                    java.util.Date myfulldate = new java.util.Date();
                    String metitle = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ").format(myfulldate);
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), metitle));
                    recentAdapter.notifyDataSetChanged();
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(i);
                }
            }
        });


        // The same check-record-open flow as the name tap, here for a tap anywhere on the row
        // layout.
        myViewHolder.mainlaouy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recentDb.Exists(String.valueOf(images.get(position).getDate()))) {
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(i);
                }
                else {
                    java.util.Date myfulldate = new java.util.Date();
                    String metitle = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ").format(myfulldate);

                    recentDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), metitle));
                    recentAdapter.notifyDataSetChanged();
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(i);
                }

            }
        });


        // The same check-record-open flow again, for the file icon.
        myViewHolder.iconn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (recentDb.Exists(String.valueOf(images.get(position).getDate()))) {
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(i);
                }
                else {
                    java.util.Date myfulldate = new java.util.Date();
                    String metitle = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ").format(myfulldate);

                    recentDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), metitle));
                    recentAdapter.notifyDataSetChanged();
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", images.get(position).getDate());
                    image_context.startActivity(i);
                }
            }
        });

        // The heart shows "like" only while the favourites table holds this path. The check runs
        // on every bind, so it stays in step after the other icon toggles the table.
        if (favoritesDb.checkLocation(images.get(position).getDate())) {
            myViewHolder.iconnn.setImageResource(R.drawable.like);
        } else {
            myViewHolder.iconnn.setImageResource(R.drawable.dislike);
        }


        // Removes this favourite everywhere in order. It reports the new count, deletes the table
        // row, switches the icon, drops the element from the shared list, and then sends three
        // notifications. The final notifyDataSetChanged rebinds every row, so later listeners
        // capture indexes into the shortened list.
        myViewHolder.iconnn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checker++;
                mCallback.onClick(checker);
                favoritesDb.removeLocation(images.get(position).getDate());
                myViewHolder.iconnn.setImageResource(R.drawable.dislike);
                images.remove(images.get(position));
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, images.size());
                notifyDataSetChanged();
            }
        });


        // Toggles favourite state in the table only. If the path is present it is removed;
        // otherwise it is saved with the bind-time last-modified text as its fourth value. The
        // list and the heart icon are not changed until the next bind.
        myViewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favoritesDb.checkLocation(images.get(position).getDate())) {
                    favoritesDb.removeLocation(images.get(position).getDate());
                    Toasty.info(image_context, "Remove from Favorites", Toast.LENGTH_LONG).show();

                } else {
                    Toasty.success(image_context, "Added to Favorites", Toast.LENGTH_LONG).show();
                    favoritesDb.savehistory(new ModelClassFavoruiteDB(0, images.get(position).getDate(), images.get(position).getDate(), formattedDate));
                }
            }
        });

        // The returned view is not used here; the call is made only for the dialog it shows.
        myViewHolder.dotmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               BottomSheetCall(view, position);

            }
        });


    }
    /**
     * Builds and shows a bottom dialog for the file at pos and wires each of its actions. The
     * dialog is stored in mBottomSheetDialog, so every handler dismisses the sheet currently open.
     * The method returns v, the view passed in, not the inflated sheet.
     */
    @SuppressLint("SimpleDateFormat")
    public View BottomSheetCall(View v, int pos){


        @SuppressLint("InflateParams") final View view = LayoutInflater.from(v.getContext()).inflate(R.layout.bottom_sheet, null);

        LinearLayout sharepdf = view.findViewById(R.id.txt_share);
        LinearLayout printpdf = view.findViewById(R.id.print);
        LinearLayout locationpdf = view.findViewById(R.id.location);
        LinearLayout deletepdf = view.findViewById(R.id.delete);
        LinearLayout open_in_app = view.findViewById(R.id.et_opnen_pdf);
        LinearLayout rename = view.findViewById(R.id.et_rename);
        TextView bstv_name = view.findViewById(R.id.bs_tv_name);
        TextView bstv_date = view.findViewById(R.id.bs_tv_date);
        TextView bstv_pgsize = view.findViewById(R.id.bs_tv_pg_size);
        ImageView close_sheet = view.findViewById(R.id.close_sheet);
        ImageView bs_iv_image = view.findViewById(R.id.iv_image);



        // Captured when the sheet opens. Share, print, location, open and delete act on this File
        // even if the list changes afterwards, while the rename handler reads images.get(pos)
        // again when it is clicked.
        final File myfile = new File(images.get(pos).getDate());
        long length = myfile.length() / 1024;
        int inKbs = Integer.parseInt(String.valueOf(length));
        long milliSeconds = myfile.lastModified();
        Date date2 = new Date(milliSeconds);
        DateFormat dates = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        final String formattedDate1 = dates.format(date2);

        // Full width and content height with bottom gravity make the dialog sit at the screen's
        // lower edge. Listeners are attached after show(), which works because clicks arrive later
        // on the main thread.
        mBottomSheetDialog = new Dialog(image_context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();

        LinearLayout et_edit_pdf = view.findViewById(R.id.et_edit_pdf);

        et_edit_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View o) {
                mBottomSheetDialog.dismiss();

                if (recentDb.Exists(String.valueOf(myfile.getAbsolutePath()))) {
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(i);
                }
                else {

                    java.util.Date myfulldate = new java.util.Date();
                    String metitle = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ").format(myfulldate);

                    recentDb.savehistory(new ModelClassFavoruiteDB(0, myfile.getName(), myfile.getAbsolutePath(), metitle));
                    recentAdapter.notifyDataSetChanged();

                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(i);
                }

            }
        });

        // Dismisses the sheet and opens the viewer on the absolute path, with no write to
        // RecentDb.
        et_edit_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View o) {
                mBottomSheetDialog.dismiss();
                final Intent i;
                i = new Intent(image_context, PdfViewActivity.class);
                i.putExtra("allfilespath", myfile.getAbsolutePath());
                image_context.startActivity(i);

            }
        });


        // The subject drops the last four characters, so "report.pdf" becomes "report". A name
        // shorter than four characters makes substring throw when the sheet opens.
        shareSubject = myfile.getName();
        shareSubject = shareSubject.substring(0, shareSubject.length() - 4);

        sharepdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mBottomSheetDialog.dismiss();

                final File file = new File(String.valueOf(myfile.getAbsolutePath()));
                Uri uri = null;
                // The file is shared as a content URI from the same FileProvider authority, with
                // the type set to application/pdf.
                uri = FileProvider.getUriForFile(image_context, image_context.getPackageName() + ".fileprovider", file);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("application/pdf");
                sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, \n\n Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n Get it for free at\n"
                        + "https://play.google.com/store/apps/details?id=" + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                image_context.startActivity(sendIntent);

                mBottomSheetDialog.dismiss();

            }
        });
        // Rename uses a titleless, non-cancelable dialog, so only the cancel button or a
        // successful rename closes it.
        rename.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                mBottomSheetDialog.dismiss();
                final Dialog alert = new Dialog(image_context);

                // Window features must be requested before setContentView, or the call throws.
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.rename_dialog);
                alert.setCancelable(false);
                final EditText renameedit = alert.findViewById(R.id.txt_rename);
                Button ok = alert.findViewById(R.id.ok_morphinbutton_rn);
                Button cancel = alert.findViewById(R.id.btn_cancel_rn);
                // The old path is read when the dialog opens. After the file has moved on disk, it
                // is still needed to find the parent directory and to delete the old table rows.
                final String oldPath = String.valueOf(images.get(pos).getDate());
                File file = new File(images.get(pos).getDate());
                // split takes a regular expression, so the dot is escaped, and the file name without
                // the ".pdf" that ends it fills the box. For example, "/sdcard/Docs/a.pdf" gives "a".
                renameedit.setText(file.getName().split("\\.pdf$")[0]);
                // Locale.ENGLISH keeps the saved time's digits fixed whatever the device language.
                final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // length() is the character count of the field. An empty name keeps the
                        // dialog open with an error, and nothing on disk or in the tables changes.
                        if (renameedit.length() == 0) {
                            renameedit.requestFocus();
                            renameedit.setError("File Name Cannot Be Empty");
                        }


                        else if (recentDb.Exists(String.valueOf(images.get(pos).getDate()))) {

                            // A failed rename shows renameFile's toast and leaves the tables and
                            // the list as they are.
                            if (!renameFile(renameedit.getText().toString(), images.get(pos).getDate().toString())) {
                                return;
                            }

                            // Everything up to the last '/'. For "/sdcard/Docs/a.pdf" renamed to
                            // "b", this gives "/sdcard/Docs", and the new stored path is
                            // "/sdcard/Docs/b.pdf".
                            String parentDir = oldPath.substring(0, oldPath.lastIndexOf('/'));
                            // Old rows are deleted before the new ones are saved, so each table
                            // ends with only the renamed path. Both new rows get the current time
                            // as their fourth value.
                            recentDb.deleteTitle(oldPath);

                            favoritesDb.removeLocation(oldPath);
                            String formattedDate = sdf.format(new Date());
                            // Stored paths append ".pdf", while renameFile appends
                            // R.string.pdf_ext. The list and tables point at the renamed file only
                            // while those two suffixes are equal.
                            favoritesDb.savehistory(new ModelClassFavoruiteDB(0, parentDir + "/" + renameedit.getText().toString() + ".pdf", parentDir + "/" + renameedit.getText().toString() + ".pdf", formattedDate));
                            recentDb.savehistory(new ModelClassFavoruiteDB(0, parentDir + "/" + renameedit.getText().toString() + ".pdf", parentDir + "/" + renameedit.getText().toString() + ".pdf", formattedDate));
                            // The list element at pos is replaced, not removed, so the row keeps
                            // its place. Its displayed size and date are read again from disk on
                            // rebind, not from this element's fourth value.
                            images.set(pos,new ModelClassFavoruiteDB(0, parentDir + "/" + renameedit.getText().toString() + ".pdf", parentDir + "/" + renameedit.getText().toString() + ".pdf", String.valueOf(file.lastModified())));
                            notifyDataSetChanged();
                            notifyItemChanged(pos);
                            alert.dismiss();

                        }


                        else {
                            // The old path was never opened through RecentDb here, so only the
                            // favourites row is moved. The rename itself still happens on disk
                            // first.
                            if (!renameFile(renameedit.getText().toString(), images.get(pos).getDate().toString())) {
                                return;
                            }

                            String parentDir = oldPath.substring(0, oldPath.lastIndexOf('/'));
                            favoritesDb.removeLocation(oldPath);
                            String formattedDate = sdf.format(new Date());
                            favoritesDb.savehistory(new ModelClassFavoruiteDB(0, parentDir + "/" + renameedit.getText().toString() + ".pdf", parentDir + "/" + renameedit.getText().toString() + ".pdf", formattedDate));

                            images.set(pos,new ModelClassFavoruiteDB(0, parentDir + "/" + renameedit.getText().toString() + ".pdf", parentDir + "/" + renameedit.getText().toString() + ".pdf", String.valueOf(file.lastModified())));
                            notifyDataSetChanged();
                            notifyItemChanged(pos);
                            alert.dismiss();

                        }

                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                alert.show();
                // A transparent window, so only the layout's own background shows; full width,
                // content height.
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.dismiss();
                // Rebinds all rows when the dialog opens, before any rename is confirmed.
                notifyDataSetChanged();
            }
        });
        // The Build.VERSION check matters because PrintManager and PrintDocumentAdapter need API
        // 19 (KITKAT). String.valueOf on a File gives its path.
        printpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mBottomSheetDialog.dismiss();


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    doPrint(String.valueOf(myfile));

                }

                mBottomSheetDialog.dismiss();
            }
        });

        // Shows the full path in a titleless dialog. OK copies the absolute path to the clipboard
        // as plain text with an empty label and then closes.
        locationpdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mBottomSheetDialog.dismiss();

                final Dialog alert = new Dialog(image_context);
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.location_dialog);
                alert.setCancelable(false);
                Button button = alert.findViewById(R.id.btn_cancel);
                TextView txt = alert.findViewById(R.id.txt_location);
                txt.setText(String.valueOf(myfile));
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        alert.dismiss();

                    }
                });
                Button button2 = alert.findViewById(R.id.btn_ok);
                button2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        ClipboardManager clipboard = (ClipboardManager) image_context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("", myfile.getAbsolutePath());
                        clipboard.setPrimaryClip(clip);
                        Toasty.info(image_context, "Copy to Clipboard", Toast.LENGTH_SHORT, true).show();

                        alert.dismiss();


                    }
                });
                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.dismiss();
            }
        });


        close_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });


        // The same check-record-open flow as a row tap. The saved recent entry, though, holds the
        // file name as its second value and the absolute path as its third.
        open_in_app.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();

                if (recentDb.Exists(String.valueOf(myfile.getAbsolutePath()))) {
                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(i);

                }
                else {
                    java.util.Date myfulldate = new java.util.Date();
                    String metitle = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ").format(myfulldate);

                    recentDb.savehistory(new ModelClassFavoruiteDB(0, myfile.getName(), myfile.getAbsolutePath(), metitle));
                    recentAdapter.notifyDataSetChanged();

                    final Intent i;
                    i = new Intent(image_context, PdfViewActivity.class);
                    i.putExtra("allfilespath", myfile.getAbsolutePath());
                    image_context.startActivity(i);
                }


            }
        });

        // Delete asks for confirmation in a full-screen dialog, since both width and height are
        // MATCH_PARENT.
        deletepdf.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                mBottomSheetDialog.dismiss();
                final Dialog alert = new Dialog(image_context);
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.delete_dialog);
                alert.setCancelable(false);
                TextView txt = alert.findViewById(R.id.txt_delete_file);
                Button ok = alert.findViewById(R.id.ok_morphinbutton_dl);
                Button cancel = alert.findViewById(R.id.btn_cancel_dl);

                txt.setText(String.valueOf(myfile));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The file is deleted before any table or list change. If File.delete
                        // returns false, a toast is shown and the dialog closes with everything
                        // else left as it was.
                        if (!myfile.delete()) {
                            Toasty.normal(image_context, "file not deleted").show();
                            alert.dismiss();
                            return;
                        }
                        // The recent row is found by absolute path and the favourites row by the
                        // list's path. The element is then removed by index, and the static flag
                        // on RecentFileAdapter is set to 2.
                        recentDb.deleteTitle(myfile.getAbsolutePath());
                        favoritesDb.removeLocation(images.get(pos).getDate());
                        images.remove(pos);
                        notifyItemRemoved(pos);
                        notifyItemRangeChanged(pos, images.size());
                        notifyDataSetChanged();
                        RecentFileAdapter.myflag = 2;
                        Toasty.success(image_context, "file deleted", Toast.LENGTH_SHORT, true).show();

                        alert.dismiss();
                    }
                });

                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                mBottomSheetDialog.dismiss();
                // Rebinds all rows as soon as the confirmation opens, before the user chooses.
                notifyDataSetChanged();


            }
        });


        bstv_name.setText(myfile.getName());
        bstv_date.setText(formattedDate1);
        // The sheet shows the size as a bare number of whole kilobytes, computed the same way as
        // the row's size.
        bstv_pgsize.setText(String.valueOf(inKbs));


        PdfiumCore pdfiumCore = new PdfiumCore(image_context);
        // A file that cannot be rendered shows no picture, not the one of the file shown before.
        bmp = null;
        PdfDocument pdfDocument = null;
        try {
            photoURI = FileProvider.getUriForFile(image_context, image_context.getPackageName() + ".fileprovider", new File(myfile.getAbsolutePath()));
            // Pdfium opens the file through a read-only descriptor from the content resolver,
            // using the FileProvider URI rather than the raw path.
            pdfDocument = pdfiumCore.newDocument(image_context.getContentResolver().openFileDescriptor(photoURI, "r"));
            pdfiumCore.openPage(pdfDocument, 0);
            // Page 0 is measured in points, and the bitmap gets one pixel per point. An A4 page of
            // 595 by 842 points gives a 595 by 842 bitmap in ARGB_4444.
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Renders the whole first page into the bitmap at origin (0, 0) at full size. Any
            // exception along the way is swallowed, leaving bmp either null or a bitmap with
            // nothing drawn in it.
            pdfiumCore.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, width, height);
        } catch (Exception ignored) {
        } finally {
            // The document is closed whether or not rendering succeeded. The null check covers a
            // failure before newDocument returned.
            if (pdfDocument != null) {
                pdfiumCore.closeDocument(pdfDocument);
            }
        }


  // Glide shows whatever bmp holds at this point, which is the rendered bitmap on success.
  Glide.with(image_context)
                    .load(bmp).into(bs_iv_image);

        return v;
    }

    /**
     * Sends the PDF file's bytes to the Android print framework unchanged. onLayout describes the
     * output as a document, and onWrite streams the file into the destination the framework
     * supplies.
     */
    private void doPrint(String path_name) {
        PrintDocumentAdapter printAdapter =
                new PrintDocumentAdapter() {

                    @Override
                    public void onWrite(PageRange[] pages,
                                        ParcelFileDescriptor destination,
                                        CancellationSignal cancellationSignal,
                                        WriteResultCallback callback) {
                        InputStream input = null;
                        OutputStream output = null;

                        try {
                            input = new FileInputStream(path_name);
                            output = new FileOutputStream(destination.getFileDescriptor());

                            // Copies in 1,024-byte chunks. A 2,500-byte file needs reads of 1,024,
                            // 1,024 and 452 bytes, and the next read returns -1, which ends the
                            // loop.
                            byte[] buf = new byte[1024];
                            int bytesRead;

                            while ((bytesRead = input.read(buf)) > 0) {
                                output.write(buf, 0, bytesRead);
                            }

                            // ALL_PAGES tells the framework that the whole document was written,
                            // whatever page ranges it asked for.
                            callback.onWriteFinished(new PageRange[]{
                                    PageRange.ALL_PAGES});

                        } catch (FileNotFoundException ee) {
                            // Both a missing file and any other exception are reported through
                            // onWriteFailed with the exception text. The finally block closes the
                            // input first and then the output.
                            callback.onWriteFailed(ee.toString());
                        } catch (Exception e) {
                            callback.onWriteFailed(e.toString());
                        } finally {
                            try {
                                if (input != null) {
                                    input.close();
                                }
                                if (output != null) {
                                    output.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onLayout(PrintAttributes oldAttributes,
                                         PrintAttributes newAttributes,
                                         CancellationSignal cancellationSignal,
                                         LayoutResultCallback callback,
                                         Bundle metadata) {
                        // A cancelled layout is reported right away and no document info is built.
                        if (cancellationSignal.isCanceled()) {
                            callback.onLayoutCancelled();
                            return;
                        }

                        // No page count is set on the builder, so the count stays unknown to the
                        // framework.
                        PrintDocumentInfo pdi = new PrintDocumentInfo.Builder(
                                "Name of file").setContentType(
                                PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                        // Passing true says the layout changed, so the framework asks for a fresh
                        // write after each layout.
                        callback.onLayoutFinished(pdi, true);
                    }
                };
        PrintManager printManager = (PrintManager)
                image_context.getSystemService(Context.PRINT_SERVICE);

        String jobName = image_context.getString(R.string.app_name) +
                " Document";

        // Null attributes let the print dialog start from its own defaults. The job is named after
        // the app's name plus " Document".
        printManager.print(jobName, printAdapter, null);
    }

    /**
     * Renames the file to name plus R.string.pdf_ext in the same directory. It returns whether
     * File.renameTo succeeded and shows a toast when it did not, and callers change tables and the
     * list only on true.
     */
    private boolean renameFile(String name, String file) {
        File sourceFile = new File(file);
        String oldName = sourceFile.getPath();
        // The target is parent directory + "/" + name + pdf_ext.
        String newName = oldName.substring(0, oldName.lastIndexOf('/')) + "/" + name + image_context.getString(R.string.pdf_ext);
        File newFile = new File(newName);
        if (sourceFile.renameTo(newFile)) {
            notifyDataSetChanged();
            return true;
        } else {
            Toasty.normal(image_context, "File can\\'t be renamed.").show();
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared static list, so a list swapped in by updateList changes
        // the count for every instance.
        return images.size();
    }

    /**
     * Looks up the row's views once per holder. onBindViewHolder then fills them and attaches
     * listeners on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        LinearLayout iconn, mainlaouy;
        ImageView dotmenu,iconnn,icon;
        TextView tv_sizee, tv_date;
        ImageView iv_imag;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iconn = itemView.findViewById(R.id.iconn);
            mainlaouy = itemView.findViewById(R.id.mainlaouy);
            dotmenu = itemView.findViewById(R.id.dotmenu);
            iconnn = itemView.findViewById(R.id.iconnn);
            tv_sizee = itemView.findViewById(R.id.tv_sizee);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_imag = itemView.findViewById(R.id.iv_image);
            icon = itemView.findViewById(R.id.icon);


        }
    }


}
