/*
 * Shows the saved favourite PDFs as a list and offers per-file actions on each of them. The inner
 * LogAdapter reads every favourite row from FavoritesDb once, when it is built, and binds each row
 * to a list item. Tapping a row opens PdfViewActivity with the path in the "allfilespath" extra,
 * and some taps also add the file to RecentDb. The row's dot menu calls BottomSheetCall, whose
 * dialog can share, rename, print, show or copy the location, open or delete the file. Renaming
 * and deleting change the file on disk and update both databases. onCreateView must run first,
 * because it sets the context, db and recentDb fields that these handlers use.
 */
package com.ralvalor.pdfreader.alldocumentviewer.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.DashBoardActivity;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.filefavorites.OnItemClick;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FavoritesFragment extends Fragment implements AdapterView.OnItemClickListener, OnItemClick {
    /**
     * Name of the SharedPreferences file that getView opens when it binds the first row.
     */
    private static final String PREF_SCAN_HISTORY_ACTIVITY = "scanHistoryActivityPreference";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Separator used to split a path into its folder and its file name, and to join them again.
     */
    public static final String PATH_SEPERATOR = "/";
    /**
     * Set during a rename to whether RecentDb already held the old path, which decides if the
     * recent entry is moved.
     */
    private boolean inRecents;
    /**
     * Per-row view fields reassigned by LogAdapter.getView, so between calls they refer to the
     * views of the last row bound.
     */
    TextView tv_msg;
    FavoritesDb db;
    String valueResult;
    /**
     * The open bottom sheet; every action in it dismisses this shared field, so a new
     * BottomSheetCall replaces the one it points to.
     */
    Dialog mBottomSheetDialog;
    TextView date, result;
    TextView typee;
    ImageView imageViewScanned;
    RecentDb recentDb;
    ImageView iv_image;
    ImageView dotmenu;
    LinearLayout mainlaouy, iconn;
    LikeButton iconnn;
    private String message = "";
    private String type = "";
    /**
     * Thumbnail of the first page built by the latest BottomSheetCall, or null when rendering
     * failed.
     */
    Bitmap bmp;
    private Bitmap myBitmap;
    Context context;
    private String time;
    ListView listView;
    ImageView deleteimg;
    /**
     * Snapshot of the favourites, loaded once in the LogAdapter constructor; getCount and getItem
     * read it, and removing a favourite does not shrink it.
     */
    public ArrayList<ModelClassFavoruiteDB> modelClassDBArrayList;
    private LogAdapter adapter;
    private SharedPreferences settings;
    private SharedPreferences.Editor editor;
    private SimpleDateFormat dateFormat;
    private String mParam1;
    private String mParam2;
    View swipeLeft;
    int temp1 = 0;
    Resources resources;
    ImageView mygif;

    public FavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both parameters in the argument Bundle, so they outlive a recreation of
     * the fragment; onCreate reads them back into mParam1 and mParam2.
     */
    public static FavoritesFragment newInstance(String param1, String param2) {
        FavoritesFragment fragment = new FavoritesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.favourite3, container, false);
        // The host activity is kept as context; dialogs, intents and FileProvider calls later in
        // this class use it.
        context = getActivity();
        db = new FavoritesDb(getActivity());
        recentDb = new RecentDb(getActivity());
        listView = root.findViewById(R.id.History_listview);
        // Building the adapter reads the favourites table, so the list is filled as soon as the
        // view exists.
        adapter = new LogAdapter(getActivity());
        listView.setAdapter(adapter);
        // onItemClick has an empty body, so row taps are handled by the listeners set in getView.
        listView.setOnItemClickListener(this);
        return root;
    }

    public static String getFileNameWithoutExtension(String fileName) {
        // Keeps the text after the last "/" and removes every ".pdf" in it, e.g.
        // "/sdcard/Docs/a.pdf" gives "a.pdf", then "a"; "x.pdf.pdf" would give "x".
        if (fileName != null && fileName.lastIndexOf(PATH_SEPERATOR) != -1) {
            return fileName.substring(fileName.lastIndexOf(PATH_SEPERATOR) + 1).replace(".pdf", "");
        }
        return fileName; // Return the original path if it is null or doesn't contain "/"
    }

    /**
     * Builds and shows a bottom dialog for the PDF at resultName and wires each action to it; the
     * view argument is not read, and the inflated sheet is returned after it is shown.
     */
    public View BottomSheetCall(View view, String resultName, Context context) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.bottom_sheet, null, false);
        LinearLayout et_share = view1.findViewById(R.id.txt_share);
        LinearLayout print = view1.findViewById(R.id.print);
        LinearLayout location = view1.findViewById(R.id.location);
        LinearLayout Delete = view1.findViewById(R.id.delete);
        LinearLayout et_edit_pdf = view1.findViewById(R.id.et_edit_pdf);
        LinearLayout et_opnen_pdf = view1.findViewById(R.id.et_opnen_pdf);
        LinearLayout et_rename = view1.findViewById(R.id.et_rename);
        TextView bs_tv_name = view1.findViewById(R.id.bs_tv_name);
        TextView bs_tv_date = view1.findViewById(R.id.bs_tv_date);
        TextView bs_tv_pg_size = view1.findViewById(R.id.bs_tv_pg_size);
        ImageView close_sheet = view1.findViewById(R.id.close_sheet);
        ImageView iv_image = view1.findViewById(R.id.iv_image);
        File pdffile = new File(resultName);
        // Size in whole kilobytes by integer division, e.g. 2560 bytes gives 2; a missing file has
        // length 0 and shows 0.
        int file_size = Integer.parseInt(String.valueOf(pdffile.length() / 1024));
        Date lastModDate = new Date(pdffile.lastModified());
        // Uses the default locale, unlike the English-locale formatter in the rename handler.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String fileDate = sdf.format(lastModDate);
        mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view1);
        mBottomSheetDialog.setCancelable(true);
        // Full width and wrapped height, placed at the bottom, so the dialog looks like a bottom
        // sheet.
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
        // Replaces the recentDb field with one built on the context passed in; the listeners below
        // use it.
        recentDb = new RecentDb(context);
        et_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(String.valueOf(pdffile.getAbsolutePath()));
                // The authority is the package name plus ".fileprovider" and has to match a
                // FileProvider declared for the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, pdffile);
                // The share text adds a fixed promotional message and store link beside the
                // attached PDF.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, \n\n"
                        + " Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n"
                        + " Get it for free at\n"
                        + "https://play.google.com/store/apps/details?id="
                        + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                context.startActivity(shareIntent);
                mBottomSheetDialog.dismiss();
            }
        });
        et_rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rename dialog cannot be cancelled by tapping outside; only its two buttons
                // close it.
                Dialog myDialog = new Dialog(context);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.rename_dialog);
                myDialog.setCancelable(false);
                final EditText renameedit = myDialog.findViewById(R.id.txt_rename);
                // Sets the shared dateFormat field that row taps in LogAdapter also use for recent
                // timestamps.
                dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
                // split takes a regex, so the dot is escaped; the field is pre-filled with the
                // file's name without the ".pdf" that ends it, e.g. "/x/a.pdf" gives "a".
                renameedit.setText(pdffile.getName().split("\\.pdf$")[0]);
                // Formatter for the timestamps saved with the renamed favourite and recent rows.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
                Button ok_button = myDialog.findViewById(R.id.ok_morphinbutton_rn);
                ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty name is rejected in place and no rename is attempted.
                        if (renameedit.length() == 0) {
                            renameedit.requestFocus();
                            renameedit.setError("File Name Cannot Be Empty");
                        } else if (renameFile(renameedit.getText().toString(), pdffile.toString())) {
                            // Once the file is renamed on disk, the favorite follows it to its new
                            // path, as in the all-files rename. A failed rename changes no row.
                            String newPath = pdffile.getParent() + PATH_SEPERATOR + renameedit.getText().toString() + ".pdf";
                            db.removeLocation(pdffile.getAbsolutePath());
                            // Both path arguments get the new path and the third gets the current
                            // time, the same layout the open actions use.
                            db.savehistory(new ModelClassFavoruiteDB(0, newPath, newPath, sdf.format(new Date())));
                            // Checked with the old path, because the recent row still stores the
                            // name from before the rename.
                            inRecents = recentDb.Exists(String.valueOf(pdffile));
                            if (inRecents) {
                                // Everything before the last "/", e.g. "/sdcard/Docs/a.pdf" gives
                                // "/sdcard/Docs".
                                String parentDir = pdffile.getAbsolutePath().substring(0, pdffile.getAbsolutePath().lastIndexOf('/'));
                                recentDb.deleteTitle(pdffile.getAbsolutePath());
                                String sentTime = sdf.format(new Date());
                                recentDb.savehistory(new ModelClassFavoruiteDB(0, parentDir + "/" + renameedit.getText().toString() + ".pdf", parentDir + "/" + renameedit.getText().toString() + ".pdf", sentTime));
                                // Both branches wait 1000 ms and then start DashBoardActivity, so
                                // the lists are rebuilt from the databases.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.startActivity(new Intent(context, DashBoardActivity.class));
                                    }
                                }, 1000);


                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.startActivity(new Intent(context, DashBoardActivity.class));
                                    }
                                }, 1000);
                            }
                        }
                    }
                });
                Button cancel = myDialog.findViewById(R.id.btn_cancel_rn);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The sheet is closed only after the rename dialog is on screen.
                mBottomSheetDialog.dismiss();
            }
        });
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // PrintManager exists from KitKat on; on older versions the tap only closes the
                // sheet.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    doPrint(String.valueOf(pdffile.getAbsolutePath()));
                }
                mBottomSheetDialog.dismiss();
            }
        });
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the full path, and OK copies that path to the clipboard.
                Dialog myDialog = new Dialog(context);
                myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                myDialog.setContentView(R.layout.location_dialog);
                myDialog.setCancelable(false);
                Button cancel = myDialog.findViewById(R.id.btn_cancel);
                TextView txt_location = myDialog.findViewById(R.id.txt_location);
                txt_location.setText(String.valueOf(pdffile.getAbsolutePath()));
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        myDialog.dismiss();
                    }
                });
                Button Ok_button = myDialog.findViewById(R.id.btn_ok);
                Ok_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(ClipData.newPlainText("", String.valueOf(pdffile.getAbsolutePath())));
                        Toasty.info(context, "Copy to Clipboard", Toast.LENGTH_SHORT, true).show();
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.dismiss();
            }
        });
        close_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        et_opnen_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                // The file is added to recents only when it is not there yet, so reopening it adds
                // no duplicate row.
                if (!recentDb.Exists(pdffile.getAbsolutePath())) {
                    recentDb.savehistory(new ModelClassFavoruiteDB(0, pdffile.getAbsolutePath(), pdffile.getAbsolutePath(), new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ").format(new Date())));
                }
                Intent in = new Intent(context, PdfViewActivity.class);
                in.putExtra("allfilespath", pdffile.getAbsolutePath());
                context.startActivity(in);
            }
        });
        // Edit delegates to the open action, so the two behave the same: the sheet closes, recents
        // are updated and the viewer opens.
        et_edit_pdf.setOnClickListener(v -> et_opnen_pdf.performClick());
                Delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Asks for confirmation and shows the full path of the file to be deleted.
                        Dialog myDialog = new Dialog(context);
                        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        myDialog.setContentView(R.layout.delete_dialog);
                        myDialog.setCancelable(false);
                        final TextView nameofdeletefile = myDialog.findViewById(R.id.txt_delete_file);
                        Button ok_button = myDialog.findViewById(R.id.ok_morphinbutton_dl);
                        Button cancel = myDialog.findViewById(R.id.btn_cancel_dl);
                        nameofdeletefile.setText(String.valueOf(pdffile.getAbsolutePath()));
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                myDialog.dismiss();
                            }
                        });
                        ok_button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                File file = new File(String.valueOf(pdffile.getAbsolutePath()));
                                boolean deleted = file.delete();
                                // The favorites and recent rows are removed only when the file
                                // itself was deleted, so a file that still exists keeps its entries.
                                if (deleted) {
                                    db.deleteTitle(pdffile.getAbsolutePath());
                                    recentDb.deleteTitle(pdffile.getAbsolutePath());
                                    Toasty.success(context, "file deleted", Toast.LENGTH_SHORT, true).show();
                                    // After a deletion the dashboard is started and the host
                                    // activity finished; the cast needs context to be an Activity,
                                    // which holds when the sheet comes from this fragment's
                                    // adapter.
                                    context.startActivity(new Intent(context, DashBoardActivity.class));
                                    ((Activity) context).finish();
                                } else {
                                    Toasty.normal(context, "file not deleted").show();
                                }
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                        myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Unlike the other dialogs this one fills the full height of the window.
                        myDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        mBottomSheetDialog.dismiss();
                    }
                });
        bs_tv_name.setText(pdffile.getName());
        bs_tv_date.setText(fileDate);
        bs_tv_pg_size.setText(String.valueOf(file_size));
        // The first page is read through the same FileProvider authority that sharing uses.
        Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(pdffile.getAbsolutePath()));
        PdfiumCore pdfiumCore = new PdfiumCore(context);
        PdfDocument pdfDocument = null;
        // A file that cannot be rendered shows no picture, not the one of the file shown before.
        bmp = null;
        try {
            pdfDocument = pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"));
            // Page 0 has to be opened before its size can be read or it can be rendered.
            pdfiumCore.openPage(pdfDocument, 0);
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);
            // The bitmap is one pixel per PDF point, e.g. an A4 page of 595 by 842 points gives a
            // 595 by 842 bitmap.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Renders the whole first page from the origin at full bitmap size.
            pdfiumCore.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, width, height);
        } catch (Exception ignored) {
        } finally {
            if (pdfDocument != null) {
                // The document is closed whether or not rendering worked; closing it does not
                // release the bitmap already drawn.
                pdfiumCore.closeDocument(pdfDocument);
            }
        }
        // Glide loads the bitmap, or null, into the sheet's image view; getActivity() needs the
        // fragment to be attached at this point.
        Glide.with(getActivity()).load(bmp).into(iv_image);
        return view1;
    }

    /**
     * Sends the PDF at path to the system print service through an adapter that passes the file's
     * bytes through unchanged.
     */
    private void doPrint(String path) {
        PrintDocumentAdapter pda = new PrintDocumentAdapter() {
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;
                try {
                    // The file is copied unchanged into the print framework's descriptor, so the
                    // printer gets the original PDF.
                    input = new FileInputStream(path);
                    output = new FileOutputStream(destination.getFileDescriptor());
                    byte[] buf = new byte[1024];
                    int bytesRead;
                    // read returns -1 at the end of the file, which ends the loop; every chunk
                    // read is written out in full.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }
                    // All pages are reported as written whatever ranges were asked for, because
                    // the whole file was copied.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (FileNotFoundException ee) {
                    // A missing file and any other error are both reported to the framework with
                    // the exception's text.
                    callback.onWriteFailed(ee.toString());
                } catch (Exception e) {
                    callback.onWriteFailed(e.toString());
                } finally {
                    // Both streams are closed even after a failure; an error while closing is only
                    // printed.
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
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
                // A cancelled layout is reported and nothing else is done.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                // The page count is left unknown; the fixed string is the document name given to
                // the print framework.
                PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
                // Passing true says the content changed, so the framework asks onWrite for the
                // data again.
                callback.onLayoutFinished(pdi, true);
            }
        };
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        String jobName = context.getString(R.string.app_name) + " Document";
        // Null attributes leave paper size and other settings to the print dialog.
        printManager.print(jobName, pda, null);
    }

    /**
     * Renames the file at oldPath to newName plus the app's pdf extension in the same folder, and
     * returns whether it worked.
     */
    private boolean renameFile(String newName, String oldPath) {
        File from = new File(oldPath);
        String temp = from.getPath();
        // Despite its name this holds the folder, e.g. "/sdcard/Docs/a.pdf" gives "/sdcard/Docs";
        // oldPath must contain "/", or substring throws.
        String fileName = temp.substring(0, temp.lastIndexOf(PATH_SEPERATOR));
        String to = fileName + PATH_SEPERATOR + newName + context.getString(R.string.pdf_ext);
        File file = new File(to);
        // renameTo reports failure only through its return value; this method then shows a toast
        // and returns false, so the caller changes no row.
        if (!from.renameTo(file)) {
            Toasty.normal(context, "File can\\'t be renamed.").show();
            return false;
        }
        return true;
    }

    /**
     * Empty handler for the OnItemClick interface.
     */
    @Override
    public void onClick(int position) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }

    /**
     * Adapter over modelClassDBArrayList; each row opens its file and carries favourite and menu
     * controls.
     */
    private class LogAdapter extends BaseAdapter {
        private Context context;
        FavoritesDb favorites;
        ParcelFileDescriptor fileDescriptor;
        PdfDocument pdfDocument = null;

        /**
         * Loads the favourites once into the shared list and replaces the outer db field with a
         * new FavoritesDb, which it then closes.
         */
        public LogAdapter(Context context) {
            this.context = context;
            db = new FavoritesDb(context);
            modelClassDBArrayList = db.getAllItems();
            db.close();
        }

        @Override
        public int getCount() {
            return modelClassDBArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return modelClassDBArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The id is only the position, so it changes when rows move.
            return i;
        }

        @Override
        public View getView(int position, View cview, ViewGroup viewGroup) {
            // Recycled rows are reused; new ones are inflated without a parent.
            if (cview == null) {
                cview = LayoutInflater.from(context).inflate(R.layout.favlist, null, false);
            }
            // These assignments write to fields of the fragment, so the handlers below capture
            // record rather than these fields.
            date = cview.findViewById(R.id.tv_date);
            result = cview.findViewById(R.id.tv_name);
            mainlaouy = cview.findViewById(R.id.mainlaouy);
            iconn = cview.findViewById(R.id.iconn);
            typee = cview.findViewById(R.id.tv_sizee);
            iconnn = cview.findViewById(R.id.iconnn);
            dotmenu = cview.findViewById(R.id.dotmenu);
            iv_image = cview.findViewById(R.id.iv_image);
            LinearLayout ll_list_view = cview.findViewById(R.id.ll_list_view);
            // Only the first row opens the preferences file, and the value read is not stored.
            if (position == 0) {
                settings = getActivity().getSharedPreferences(PREF_SCAN_HISTORY_ACTIVITY, Context.MODE_PRIVATE);
                settings.getBoolean("firstRun", false);
            }
            // Each listener below captures this record, so a tap acts on the row's own file even
            // after the view is reused.
            ModelClassFavoruiteDB record = modelClassDBArrayList.get(position);
            valueResult = record.getResult();
            // Recreates the shared dateFormat; the tap below reads this field when it runs, not
            // when the row is bound.
            dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
            dateFormat.format(new Date());

            ll_list_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A file already in recents only opens; otherwise it is saved to recents with
                    // the current time and then opened.
                    if (recentDb.Exists(String.valueOf(record.getResult().toString()))) {
                        Intent in = new Intent(context, PdfViewActivity.class);
                        in.putExtra("allfilespath", record.getResult().toString());
                        context.startActivity(in);

                    } else {
                        String sentTime = dateFormat.format(new Date());
                        recentDb.savehistory(new ModelClassFavoruiteDB(0, record.getResult().toString(), record.getResult().toString(), sentTime));
                        notifyDataSetChanged();
                        Intent in = new Intent(context, PdfViewActivity.class);
                        in.putExtra("allfilespath", record.getResult().toString());
                        context.startActivity(in);
                    }

                }
            });

            // The main layout and the icon both open the viewer straight away and leave recents
            // unchanged.
            mainlaouy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(context, PdfViewActivity.class);
                    in.putExtra("allfilespath", record.getResult().toString());
                    context.startActivity(in);

                }

            });
            iconn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(context, PdfViewActivity.class);
                    in.putExtra("allfilespath", record.getResult().toString());
                    context.startActivity(in);

                }

            });
            // Liking has no effect; only unliking changes the database.
            iconnn.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {

                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Favorites are removed by path, record.getDate() (by record.getType(), the
                    // time text, the favourite stayed). The row stays in the list because
                    // modelClassDBArrayList is not reloaded.
                    db.removeLocation(record.getDate());
                    likeButton.setLiked(false);
                    Toasty.info(context, "Remove from Favorites", Toast.LENGTH_LONG).show();
                }
            });
            // record.getDate() is used as the file path here; a missing file gives 0, and
            // toIntExact throws if the kilobyte count exceeds int.
            int fileSizeInKB = Math.toIntExact(new File(record.getDate()).length() / 1024);
            // E.g. 2048 bytes gives "2Kbs".
            String fileSize = fileSizeInKB + "Kbs";
            // The title is the last path segment without ".pdf", taken from record.getResult().
            String fileName = getFileNameWithoutExtension((record.getResult()));
            result.setText("" + fileName);
            date.setText(fileSize);
            typee.setText("" + record.getType());
            Log.e("database", record.getResult());

            // The URI is built only for the log; getUriForFile throws for a path outside the
            // provider's configured folders.
            Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(record.getDate()));
            Log.e("favuri", uri.toString());
            dotmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the action sheet for the path in record.getResult().
                    BottomSheetCall(v, record.getResult(), context);
                }
            });

            return cview;
        }
    }
}
