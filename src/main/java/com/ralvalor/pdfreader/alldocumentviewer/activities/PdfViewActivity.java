/*
 * Shows one PDF file in a PDFView with a hideable sheet of tools that act on it. onCreate finds
 * the file from the "allfilespath" extra or the intent's data URI, wires the buttons, reads the
 * saved "nightmode" and "swipemode" choices and only then calls display() to load the document;
 * the toggles later reload or redraw it and save the new choice. When an interstitial is loaded,
 * most actions show it and run in its dismiss or failed-to-show callback, otherwise at once, and
 * then requestNewInterstitial() fetches the next one. Tools reach their fragments through public
 * static fields and an "edttext" argument, inside fragment_container.
 */
package com.ralvalor.pdfreader.alldocumentviewer.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.hardsoftstudio.widget.AnchorSheetBehavior;
import com.itextpdf.text.Document;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly.BookMarksFileAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly.DatabaseBookMarks;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.database.RecentDb;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;
import com.ralvalor.pdfreader.alldocumentviewer.pdffilestoolss.MergefilesFragment;
import com.ralvalor.pdfreader.alldocumentviewer.pdffilestoolss.PdfToImageFragment;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.Compresspdffragment;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.ExtractTextFragment;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.RemovePagesFragment;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.helper_pdf;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.PDFEncryptionUtility;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.PDFUtils;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.WatermarkPageNumber;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.WatermarkUtils;
import com.ralvalor.pdfreader.alldocumentviewer.pdfviewscrollhandle.CustomScrollHandlee;
import com.shockwave.pdfium.PdfDocument;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the page-change and load-complete listener through onPageChange(this) and
 * onLoad(this) on every load. nightmodechecker and swipechecker track what is on screen, while the
 * two preference files carry the same choice to the next open, so each load path has to set both.
 */
public class PdfViewActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener,AdapterView.OnItemSelectedListener {

    Bitmap bmp;
    /**
     * Page count read with iText near the end of onCreate; the jump-to-page dialogs refuse any
     * number above it. It stays 0 when that read throws, and then every positive entry is refused.
     */
    int totalPages;
    /**
     * Static, so it holds the toolbar of the latest instance to run onCreate; the merge path hides
     * it and onResume shows it again when BookMarksFileAdapter.myflag is 1.
     */
    public static Toolbar viewerToolbar;
    /**
     * Night-mode image button; leaving night mode through either toggle sets its icon to the
     * darkmode drawable.
     */
    ImageView btnnitmode;
    /**
     * Parent view whose laid-out width getAdSize() measures for the adaptive banner.
     */
    private FrameLayout adContainerView;
    /**
     * Banner created in onCreate and driven by the lifecycle: resumed in onResume, paused in
     * onPause, destroyed in onDestroy. Being static, it refers to the banner of the latest
     * instance.
     */
    public static AdView adView;
    /**
     * Toolbar title, set to the file name once display() has run.
     */
    public TextView Ab_textview;
    /**
     * Direction label: each load path sets it to "Horizontal" or "Vertical" to match the direction
     * it loads.
     */
    TextView position;
    public TextView textView;
    /**
     * One Dialog shared by the delete, stamp and watermark actions; each use swaps in its own
     * content view, and onDestroy dismisses it.
     */
    Dialog alert;
    PDFView pdfView;
    TextView txt_tools;
    /**
     * True while the toolbar and bottom bar are hidden and the window is full screen after a tap
     * on the page.
     */
    boolean gone = false;
    String TAG="ViewPdfActivity";
    /**
     * In-memory night state, 1 for night and 0 for day; display() sets it from the load it chose,
     * the night toggles flip it, and the swipe handler reads it to keep night mode while changing
     * direction.
     */
    int nightmodechecker=0;
    /**
     * In-memory direction, 1 for horizontal and 0 for vertical; the swipe handler reads it to
     * decide which direction to load next.
     */
    int swipechecker=0;
    /**
     * Stays null until the first load in requestNewInterstitial() succeeds; each later successful
     * load replaces it. Every ad-gated action checks it for null and runs straight away when it
     * is.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set to 1 when the tools button opens the sheet; a tap on the page or the back key then
     * closes the sheet first instead of going full screen or finishing.
     */
    int toolsSheetShown=0;
    public static ArrayList<Bitmap> my;
    // Counts taps on the buttons that show an interstitial every third tap
    int adflag = 0;
    private PDFEncryptionUtility mPDFEncryptionUtils;
    /**
     * Static mode value set just before a tool fragment opens: 1 for reorder pages, 2 for
     * compress, 4 for both add and remove password, where the "bundle_data" argument tells those
     * last two apart.
     */
    public static int flag;
    /**
     * Static value set before PdfToImageFragment opens: 1 from the extract-images button, 2 from
     * the save-as-pictures button.
     */
    public static int mflag;
    /**
     * Static path string set before the page-number, stamp, watermark and metadata tools run;
     * stamp and watermark take it from text, the others from myfile, and after onCreate both hold
     * the same path.
     */
    public static String userName;
    /**
     * Static path set from text just before DisplayBookMarks starts.
     */
    public static String openFilePath;
    /**
     * The open file; onCreate sets it before anything else reads it, or finishes the activity when
     * no path can be found.
     */
    File myfile;
    TextView txtmodes;
    private HashMap<String, String> metaMap;
    /**
     * Default shared preferences; Editmetadata() prefills its fields from them and saves author,
     * creator, subject and keywords back.
     */
    private SharedPreferences sharedPref;
    /**
     * Used by display() to strip the password from an encrypted file instead of loading it.
     */
    private PDFEncryptionUtility pdfEncryptionUtility;
    /**
     * Static absolute path set before the extract-text, image and merge tools open.
     */
    public static String filename;
    /**
     * Static file name without its directory, set together with filename before the merge screen
     * opens.
     */
    public static String recentfilename;
    /**
     * File name with its last four characters cut off, used as the share subject: "report.pdf"
     * gives "report".
     */
    String fileTitle;
    /**
     * Runs the stamp and watermark actions on the path in userName.
     */
    private WatermarkUtils mWatermarkUtils;
    private PDFUtils mPDFUtils;
    /**
     * Path string of the open file, from the "allfilespath" extra or copied from the resolved URI
     * path, so it is not null once onCreate gets past the file lookup.
     */
    String text;
    /**
     * Behaviour of the tools bottom sheet; it starts hidden, and most actions hide it before they
     * run.
     */
    private AnchorSheetBehavior<View> anchorBehavior;
    /**
     * Root layout whose background goes fullblack or white along with the mode label.
     */
    RelativeLayout viewerLayout;
    /**
     * Static handle to fragment_container, the view the tool fragments are placed in.
     */
    public static FrameLayout mylayouty;
    ImageView tools;
    LinearLayout et_edit_pdf, compress, watermark;
    LinearLayout extract_images;
    LinearLayout save_as_picturess, stamp, mylayout;
    LinearLayout et_opnen_pdf, protect, unprotect;
    /**
     * Run by the layout with id jumtpo on the path in userName.
     */
    private WatermarkPageNumber mWatermarkpagenumber;
    /**
     * Static bottom bar; the merge path hides it and onResume shows it again when
     * BookMarksFileAdapter.myflag is 1.
     */
    public static LinearLayout bottom_layout;
    /**
     * Bookmark button, and txt_share, which opens ExtractTextFragment.
     */
    LinearLayout btnbookmark,txt_share;
    /**
     * Opens Editmetadata() for the current file.
     */
    LinearLayout EditMetaData;
    /**
     * Night choice read from the "nightmode" preferences file (default 0, day) just before
     * display().
     */
    int mynightmodeshared;
    /**
     * Direction read from the "swipemode" preferences file (default 0, vertical) just before
     * display().
     */
    int swipemode;
    private TextView content;
    /**
     * Bookmark store; a saved row pairs the file's absolute path, the title typed in the dialog
     * and the 1-based page.
     */
    DatabaseBookMarks bookmarksDb;
    /**
     * Favourites store; a delete removes the file's row by absolute path.
     */
    FavoritesDb favoritesDb;
    LinearLayout share, BtnPgeNum;
    /**
     * Recent-files store; a delete removes the file's row by absolute path.
     */
    RecentDb recentDb;

    /**
     * With BookMarksFileAdapter.myflag at 1, the flag display() treats as a bookmark open, the
     * viewer, bottom bar, toolbar and banner are made visible again. myflag is cleared only in
     * display(), which onResume does not call, so each resume repeats this until that happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (BookMarksFileAdapter.myflag == 1) {
            pdfView.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            viewerToolbar.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
        }
        // Resumes the banner after the activity itself has resumed; adView is assigned in onCreate
        // before any resume.
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Loads myfile into pdfView with the saved night and direction choices and sets the matching
     * background, mode label, direction label, nightmodechecker and swipechecker. An encrypted
     * file is not loaded here; it goes to removePassword instead. With BookMarksFileAdapter.myflag
     * at 1 the load opens at the bookmarked page, otherwise at the view's current page. onCreate
     * calls it once, after every view it touches and both preference values are assigned.
     */
    public void display(){
        // String.valueOf(myfile) is the file's path string, the form the PDF helpers take.
        if (mPDFUtils.isPDFEncrypted(String.valueOf(myfile))) {
            pdfEncryptionUtility.removePassword(String.valueOf(myfile), null);
        } else {

            // Opened from a bookmark: start at the bookmarked page
            if (text != null && BookMarksFileAdapter.myflag == 1) {
                // Cleared before loading, so only this load counts as a bookmark open and later
                // resumes no longer re-show the views.
                BookMarksFileAdapter.myflag=0;
                // Night and horizontal: fullblack background, the "Light Mode " label and
                // horizontal swipe.
                if (mynightmodeshared == 1 && swipemode == 1) {
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Horizontal");
                    // The bookmark dialog in this class saves getCurrentPage() + 1, so pages there
                    // count from 1 while the viewer counts from 0: a bookmark saved as 5 opens at
                    // index 4.
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno)-1)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .spacing(6)
                            .scrollHandle(new CustomScrollHandlee(this))
                            .load();
                    // Records what was loaded so the toggles start from the state on screen.
                    swipechecker = 1;
                    nightmodechecker = 1;

                }
              else if (mynightmodeshared == 1 && swipemode == 1) {
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Horizontal");
                    int pageno=pdfView.getCurrentPage();
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno)-1)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .spacing(6)
                            .scrollHandle(new CustomScrollHandlee(this))
                            .load();
                    swipechecker = 1;
                    nightmodechecker = 1;

                } else if (mynightmodeshared == 0 && swipemode == 0) {

                    // Day and vertical: white background, the "Dark Mode " label and vertical
                    // swipe, still opening at the bookmarked page.
                    int pageno = pdfView.getCurrentPage();
                       viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    txtmodes.setText("Dark Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                        .nightMode(false)
                        .swipeHorizontal(false)
                        .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno)-1)
                        .enableDoubletap(true)
                        .spacing(6)
                        .onLoad(this)
                        .scrollHandle(new CustomScrollHandlee(this))
                        .load();
                    swipechecker = 0;
                    nightmodechecker = 0;
                } else if (mynightmodeshared == 1 && swipemode == 0) {
                    // Night and vertical: fullblack background with vertical swipe.
                    int pageno = pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                     position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(false)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno)-1)
                            .enableDoubletap(true)
                            .spacing(6)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(this))
                            .load();
                    swipechecker = 0;
                    nightmodechecker = 1;

                }
                else {
                    // Reached with night off and swipemode 1, or with stored values other than 0
                    // and 1.
                    if (swipemode == 1) { // night mode off: a saved horizontal swipe (1) loads horizontal
                        int pageno = pdfView.getCurrentPage();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        txtmodes.setText("Dark Mode ");
                        position.setText("Horizontal");
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(this)
                                .nightMode(false)
                                .swipeHorizontal(true)
                                .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno)-1)
                                .enableDoubletap(true)
                                .spacing(6)
                                .onLoad(this)
                                .scrollHandle(new CustomScrollHandlee(this))
                                .load();
                        nightmodechecker = 0;
                        swipechecker = 1;
                    } else {
                        // Only stored values other than 0 and 1 reach this arm, since every 0/1
                        // pair is caught above; the document loads horizontally with night mode
                        // off.
                        int pageno = pdfView.getCurrentPage();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        txtmodes.setText("Dark Mode ");
                        position.setText("Horizontal");

                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(this)
                                .nightMode(false)
                                .swipeHorizontal(true)
                                .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno)-1)
                                .enableDoubletap(true)
                                .spacing(6)
                                .onLoad(this)
                                .scrollHandle(new CustomScrollHandlee(this))
                                .load();
                        swipechecker = 0;

                    }
                }
            }
            else {

                // Ordinary open: the same cases as the bookmark path, but the start page is
                // pdfView.getCurrentPage(). On the call from onCreate no document has been loaded
                // into the view yet.
                if (mynightmodeshared == 1 && swipemode == 1) {
                    int pageno = pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(pageno)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(this))
                            .load();
                    swipechecker = 1;
                    nightmodechecker = 1;
                    position.setText("Horizontal");
                }
                else if (mynightmodeshared == 1 && swipemode == 1) {
                    int pageno = pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Horizontal");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(pageno)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(this))
                            .load();
                    swipechecker = 1;
                    nightmodechecker = 1;

                } else if (mynightmodeshared == 0 && swipemode == 0) {

                    // The first-run case: both preferences default to 0, so a fresh install opens
                    // in day mode with vertical swipe.
                    int pageno = pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    txtmodes.setText("Dark Mode ");
                     position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(false)
                            .swipeHorizontal(false)
                            .defaultPage(pageno)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(this))
                            .load();
                    swipechecker = 0;
                    nightmodechecker = 0;
                } else if (mynightmodeshared == 1 && swipemode == 0) {
                    // Night and vertical for an ordinary open; the page on show is kept when this
                    // runs again.
                    int pageno = pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(false)
                            .defaultPage(pageno)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(this))
                            .load();
                    swipechecker = 0;
                    nightmodechecker = 1;
                } else {
                    if (swipemode == 1) { // night mode off: a saved horizontal swipe (1) loads horizontal
                        int pageno = pdfView.getCurrentPage();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        txtmodes.setText("Dark Mode ");
                        position.setText("Horizontal");
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(this)
                                .nightMode(false)
                                .swipeHorizontal(true)
                                .spacing(6)
                                .defaultPage(pageno)
                                .enableDoubletap(true)
                                .onLoad(this)
                                .scrollHandle(new CustomScrollHandlee(this))
                                .load();
                        nightmodechecker = 0;
                        swipechecker = 1;
                    } else {
                        // Only stored values other than 0 and 1 get here; the document loads
                        // vertically with night mode off.
                        int pageno = pdfView.getCurrentPage();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        txtmodes.setText("Dark Mode ");
                        position.setText("Vertical");
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(this)
                                .nightMode(false)
                                .swipeHorizontal(false)
                                .spacing(6)
                                .defaultPage(pageno)
                                .enableDoubletap(true)
                                .onLoad(this)
                                .scrollHandle(new CustomScrollHandlee(this))
                                .load();
                        swipechecker = 0;

                    }
                }
            }
        }
    }

    /**
     * Pauses the banner while the activity leaves the foreground, before the superclass call.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and the shared dialog dismissed before the activity goes; a
        // Dialog still showing when its activity is destroyed leaks its window.
        if (adView != null) {
            adView.destroy();
        }
        if (alert != null) {
            alert.dismiss();
            alert = null;
        }
        super.onDestroy();
    }
    /**
     * Returns an anchored adaptive banner size for the current orientation, with the width in dp:
     * the container's width in pixels divided by the screen density. A container 1080 px wide at
     * density 2.75 gives (int) 392.7 = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth() is 0 until the container has been laid out, which the check below handles.
        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast drops the fraction, so the banner never asks for more width than the container
        // has.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    /**
     * Turns a content URI into a file-system path by reading the MediaStore data column of the
     * first row. A null cursor falls back to the URI's own path; a cursor with no rows or without
     * that column yields null, which onCreate treats as a failed open.
     */
    private String getRealPathFromURI(Uri contentUri) {

        // No projection, selection or sort, so all columns of all rows come back; only the first
        // row is read.
        Cursor cursor = getContentResolver().query(contentUri,
                null,       // All columns
                null,       // WHERE clause; which rows to return (all rows)
                null,       // WHERE clause selection arguments (none)
                null); // Default sort order
        int column_index;
        String result = null;

        // Without a cursor the URI's path part is taken as the file path.
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            // getColumnIndex returns -1 when the provider has no such column.
            column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            // null when the provider has no file path for the uri (no data column, or no row)
            if (cursor.moveToFirst() && column_index != -1) {
                result = cursor.getString(column_index);
            }
            // The cursor is closed whether or not a path was found.
            cursor.close();
        }
        return result;
    }


    /**
     * Sets up in a fixed order: views and stores, the file to show (finishing at once if it cannot
     * be found), ads, the tools sheet and its buttons, the saved display choices, then display(),
     * then the page count. display() must stay after the assignments of txtmodes, position,
     * viewerLayout, pdfView and both preference values, because it reads or writes all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first; every findViewById below reads from it.
        setContentView(R.layout.activity_pdf_view);

        viewerLayout = findViewById(R.id.mylayout);
        mylayouty = findViewById(R.id.fragment_container);
        tools = findViewById(R.id.mytoolss);
        recentDb = new RecentDb(this);
        favoritesDb = new FavoritesDb(this);
        txt_tools = findViewById(R.id.txt_tools);
        share = findViewById(R.id.share_app);
        btnbookmark = findViewById(R.id.btnbookmark);
       // The app's own file lists pass a plain path in "allfilespath".
       text=getIntent().getStringExtra("allfilespath");
       // A path extra wins; only without it is the intent's data URI looked at.
       if (text!=null){
           myfile = new File(text);
       }else {
           // Without that extra the file comes from the intent data, as when another app asks to
           // view a PDF.
           Uri photoUri = getIntent().getData();
           String realPath = getRealPathFromURI(photoUri);
           // No usable path: show an error and leave before any code reads myfile.
           if (realPath == null) {
               Toasty.error(this, "File not Open Try Again!", Toast.LENGTH_SHORT, true).show();
               finish();
               return;
           }
           // Shows the resolved path briefly.
           Toast.makeText(this, ""+realPath, Toast.LENGTH_SHORT).show();
           myfile = new File(realPath);
           // Keeps text and myfile holding the same path on both routes, since later code reads
           // either one.
           text=String.valueOf(myfile);
       }

        ImageView back_btn = findViewById(R.id.back_btn);

        // Starts the first ad load early; until it completes, ad-gated actions run without an ad.
        requestNewInterstitial();
        // AdMob setup
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        // From here on, ad requests treat the listed device IDs as test devices.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // The banner is built here in code; getAdSize() sizes against this container.
        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // Posted so it runs after the container's next layout pass; the listener only passes load
        // failures on to the superclass.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                });
            }
        });
        stamp = findViewById(R.id.stamp);
        watermark = findViewById(R.id.watermark);
        compress = findViewById(R.id.compress);
        position = findViewById(R.id.position);
        et_edit_pdf = findViewById(R.id.et_edit_pdf);
        EditMetaData = findViewById(R.id.EditMetaData);
        save_as_picturess = findViewById(R.id.save_as_picturess);
        extract_images = findViewById(R.id.extract_images);
        unprotect = findViewById(R.id.unprotect);
        protect = findViewById(R.id.protect);
        txt_share=findViewById(R.id.txt_share);
        et_opnen_pdf = findViewById(R.id.et_opnen_pdf);
        pdfEncryptionUtility = new PDFEncryptionUtility(this);
        // Sheet for the tool buttons; it must be hideable for STATE_HIDDEN to be allowed, and it
        // starts hidden.
        anchorBehavior = AnchorSheetBehavior.from(findViewById(R.id.anchor_panel));
        anchorBehavior.setHideable(true);
        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
        // Opened once here and used by all three copies of the bookmark dialog.
        bookmarksDb = new DatabaseBookMarks(this);

        // Both branches finish; coming from the merge flow (fileopener 1) the flag is also reset
        // to 0 for the next open.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // MergefilesFragment.fileopener is shared static state; leaving it at 1 would
                    // change how the next viewer's back key behaves.
                    if (MergefilesFragment.fileopener == 1) {
                        PdfViewActivity.this.finish();
                        MergefilesFragment.fileopener = 0;
                    } else {
                        PdfViewActivity.this.finish();
                    }
                }
            }

        });
        // Helpers built once per activity and reused by every tap.
        mWatermarkUtils = new WatermarkUtils(this);
        mWatermarkpagenumber = new WatermarkPageNumber(this);
        mPDFEncryptionUtils = new PDFEncryptionUtility(this);
        // Created once; each action that uses it sets its own content view first.
        alert = new Dialog(this);
        // stamp, watermark and delete share this dialog: ask for no title once, before any content
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Checks encryption in display(), which runs after this assignment.
        mPDFUtils = new PDFUtils(this);
        // Tools button toggles the bottom sheet
        tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adflag counts taps across the tools, jumtpo, share, swipe, both night-mode,
                // bookmark and page-number controls, so the third tap on any mix of them brings
                // the ad; for example tools, bookmark, swipe shows it on the swipe tap, and that
                // tap resets the counter to 0.
                adflag++;
                // Only every third tap reaches the ad branch; taps one and two skip straight to
                // the toggle.
                if(adflag==3) {
                    adflag=0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        // The callback holds the deferred action: the sheet toggles only once the
                        // ad is closed.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Toggle: a hidden sheet opens collapsed; otherwise it is hidden
                                // and the tools icon and label colour are reset.
                                if (anchorBehavior.getState() == AnchorSheetBehavior.STATE_HIDDEN) {
                                    anchorBehavior.setState(AnchorSheetBehavior.STATE_COLLAPSED);
                                    toolsSheetShown = 1;
                                } else {
                                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                    toolsSheetShown = 0;
                                    tools.setImageResource(R.drawable.tools);
                                    txt_tools.setTextColor(getResources().getColor(R.color.black));
                                }
                                // The next ad is requested once the current one is dismissed.
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                // A failed show runs the same action as a closed ad, so the tap is
                                // not lost.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Only logs; the action waits for the ad to be dismissed.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        // On the third tap with no ad ready, the sheet toggles at once and a new
                        // ad is requested.
                        if (anchorBehavior.getState() == AnchorSheetBehavior.STATE_HIDDEN) {
                            anchorBehavior.setState(AnchorSheetBehavior.STATE_COLLAPSED);
                            toolsSheetShown = 1;
                        } else {
                            anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                            toolsSheetShown = 0;
                            tools.setImageResource(R.drawable.tools);
                            txt_tools.setTextColor(getResources().getColor(R.color.black));
                        }
                        requestNewInterstitial();

                    }
                }else {
                    // Taps one and two toggle without any ad call.
                    if (anchorBehavior.getState() == AnchorSheetBehavior.STATE_HIDDEN) {

                        anchorBehavior.setState(AnchorSheetBehavior.STATE_COLLAPSED);
                        toolsSheetShown = 1;
                    } else {
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        toolsSheetShown = 0;
                        tools.setImageResource(R.drawable.tools);
                        txt_tools.setTextColor(getResources().getColor(R.color.black));
                    }

                }
            }
        });

        // viewerToolbar and bottom_layout are static, so assigning them here points other code at
        // this instance's views.
        viewerToolbar = findViewById(R.id.Viewpdf_toobar);
        bottom_layout=findViewById(R.id.bottom_layout);
        LinearLayout jumpLayout = findViewById(R.id.jumtpo);
        LinearLayout deletel = findViewById(R.id.delete);

        // Delete: hides the sheet and reuses the shared dialog; it is not cancelable, so only its
        // two buttons close it.
        deletel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                // Replacing the content view drops whatever stamp or watermark put there earlier.
                alert.setContentView(R.layout.delete_dialog);
                alert.setCancelable(false);

                TextView txt1 = alert.findViewById(R.id.txt_delete_file);
                Button button = alert.findViewById(R.id.ok_morphinbutton_dl);
                Button btn_cancel = alert.findViewById(R.id.btn_cancel_dl);
                // Shows the full path of the file about to be deleted.
                txt1.setText(String.valueOf(myfile));
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                // Confirm deletes after the ad when one is loaded, otherwise at once.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (interstitialAd != null) {
                            interstitialAd.show(PdfViewActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {

                                    File file = new File(String.valueOf(myfile));
                                    // The file's rows in the recent and favourites stores are
                                    // removed by absolute path before the delete is tried, so they
                                    // go even when the delete then fails.
                                    recentDb.deleteTitle(file.getAbsolutePath());
                                    favoritesDb.removeLocation(file.getAbsolutePath());
                                    // File.delete() returns false instead of throwing when the
                                    // file cannot be removed.
                                    boolean deleted = file.delete();
                                    if (deleted) {
                                        Toasty.success(PdfViewActivity.this, "Deleted Successfully!", Toast.LENGTH_SHORT, true).show();
                                        alert.dismiss();
                                        // new Handler() uses the main thread's looper here, so the
                                        // dashboard starts on the UI thread 100 ms after the
                                        // success toast.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                startActivity(new Intent(PdfViewActivity.this, DashBoardActivity.class));
                                            }
                                        }, 100);
                                    } else {
                                        Toasty.info(PdfViewActivity.this, "File not Delete Try Again!", Toast.LENGTH_SHORT, true).show();
                                    }
                                    // Dismissing a dialog that is no longer showing has no effect,
                                    // so both outcomes end with it closed.
                                    alert.dismiss();
                                    requestNewInterstitial();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });

                        } else {
                            // With no ad loaded the same removal and delete run straight from the
                            // button.
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            File file = new File(String.valueOf(myfile));
                            recentDb.deleteTitle(file.getAbsolutePath());
                            favoritesDb.removeLocation(file.getAbsolutePath());
                            boolean deleted = file.delete();
                            if (deleted) {
                                Toasty.success(PdfViewActivity.this, "Deleted Successfully!", Toast.LENGTH_SHORT, true).show();
                                alert.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startActivity(new Intent(PdfViewActivity.this, DashBoardActivity.class));
                                    }
                                }, 100);
                            } else {
                                Toasty.info(PdfViewActivity.this, "File not Delete Try Again!", Toast.LENGTH_SHORT, true).show();
                            }
                            alert.dismiss();
                            requestNewInterstitial();

                        }

                    }
                });
                // Window background and size are set after show(): transparent so the layout's own
                // shape shows, and filling the screen both ways.
                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });
        jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // jumtpo layout: hides the sheet and hands the file path to
                // mWatermarkpagenumber.setWatermark through userName; the ad comes only on the
                // shared third tap.
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                // Shares the tap counter with the other ad-counted controls.
                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                userName = String.valueOf(myfile);
                                mWatermarkpagenumber.setWatermark(userName);
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        // Third tap with no ad ready: the action runs at once.
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        userName = String.valueOf(myfile);
                        mWatermarkpagenumber.setWatermark(userName);
                        requestNewInterstitial();
                    }
                } else {
                    // Taps one and two run the action directly.
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    userName = String.valueOf(myfile);
                    mWatermarkpagenumber.setWatermark(userName);
                    // Unlike the tools button, this path asks for a new ad on every tap, not only
                    // after an ad.
                    requestNewInterstitial();
                }
            }
        });
        Ab_textview = findViewById(R.id.Ab_textview);
        pdfView = findViewById(R.id.pdfView);


  // txt_share: opens ExtractTextFragment with the absolute path in "edttext" and also sets the
  // static userName and filename; an ad comes first whenever one is loaded, without the tap
  // counter.
  txt_share.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // The sheet is hidden before the ad, so it is gone when the fragment appears.
                     anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                     if (interstitialAd != null) {
                         interstitialAd.show(PdfViewActivity.this);
                         interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                             @Override
                             public void onAdDismissedFullScreenContent() {
                                 userName = String.valueOf(myfile);
                                 filename = String.valueOf(myfile);
                                 // Built only after the ad closes, so the fragment is not created
                                 // for a tap whose ad is still on screen.
                                 ExtractTextFragment fragment = new ExtractTextFragment();
                                 Bundle args = new Bundle();
                                 args.putString("edttext", myfile.getAbsolutePath());
                                 fragment.setArguments(args);
                                 // openFragment adds the fragment to the back stack and commits
                                 // with state loss allowed, which matters because this can run
                                 // from a late ad callback.
                                 PdfViewActivity.this.openFragment(fragment);
                                 requestNewInterstitial();
                             }

                             @Override
                             public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                 Log.d("TAG", "The ad failed to show.");
                                 onAdDismissedFullScreenContent();
                             }

                             @Override
                             public void onAdShowedFullScreenContent() {
                                 Log.d("TAG", "The ad was shown.");
                             }
                         });

                     } else {
                         // No ad ready: the same fragment opens at once.
                         Log.d("TAG", "The interstitial ad wasn't ready yet.");
                         userName = String.valueOf(myfile);
                         filename = String.valueOf(myfile);
                         ExtractTextFragment fragment = new ExtractTextFragment();
                         Bundle args = new Bundle();
                         args.putString("edttext", myfile.getAbsolutePath());
                         fragment.setArguments(args);
                         PdfViewActivity.this.openFragment(fragment);
                         requestNewInterstitial();
                     }

                 }
             });

        // extract_images: sets mflag to 1 and opens PdfToImageFragment with no arguments bundle,
        // so the static filename and userName are the only path it gets.
        extract_images.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                                                  if (interstitialAd != null) {
                                                      interstitialAd.show(PdfViewActivity.this);
                                                      interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                          @Override
                                                          public void onAdDismissedFullScreenContent() {
                                                              anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                                              userName = String.valueOf(myfile);
                                                              // mflag 1 is what separates this from the
                                                              // save-as-pictures button, which opens the same
                                                              // fragment class.
                                                              mflag = 1;
                                                              filename = String.valueOf(myfile);
                                                              PdfToImageFragment fragment = new PdfToImageFragment();
                                                              PdfViewActivity.this.openFragment(fragment);
                                                              requestNewInterstitial();
                                                          }

                                                          @Override
                                                          public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                              Log.d("TAG", "The ad failed to show.");
                                                              onAdDismissedFullScreenContent();
                                                          }

                                                          @Override
                                                          public void onAdShowedFullScreenContent() {
                                                              Log.d("TAG", "The ad was shown.");
                                                          }
                                                      });

                                                  } else {
                                                      Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                                      anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                                      userName = String.valueOf(myfile);
                                                      mflag = 1;
                                                      filename = String.valueOf(myfile);
                                                      PdfToImageFragment fragment = new PdfToImageFragment();
                                                      PdfViewActivity.this.openFragment(fragment);
                                                      requestNewInterstitial();
                                                  }
                                              }
                                          }
        );

        // save_as_picturess: mflag 2, and the path also goes in the "edttext" argument.
        save_as_picturess.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                                     if (interstitialAd != null) {
                                                         interstitialAd.show(PdfViewActivity.this);
                                                         interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                                             @Override
                                                             public void onAdDismissedFullScreenContent() {
                                                                 anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                                                 userName = String.valueOf(myfile);
                                                                 // Set before the fragment is created, so it holds 2
                                                                 // by the time the fragment runs.
                                                                 mflag = 2;
                                                                 filename = String.valueOf(myfile);
                                                                 PdfToImageFragment fragment = new PdfToImageFragment();
                                                                 Bundle args = new Bundle();
                                                                 args.putString("edttext", myfile.getAbsolutePath());
                                                                 fragment.setArguments(args);
                                                                 PdfViewActivity.this.openFragment(fragment);
                                                                 requestNewInterstitial();
                                                             }

                                                             @Override
                                                             public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                                 Log.d("TAG", "The ad failed to show.");
                                                                 onAdDismissedFullScreenContent();
                                                             }

                                                             @Override
                                                             public void onAdShowedFullScreenContent() {
                                                                 Log.d("TAG", "The ad was shown.");
                                                             }
                                                         });

                                                     } else {
                                                         Log.d("TAG", "The interstitial ad wasn't ready yet.");
                                                         anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                                         userName = String.valueOf(myfile);
                                                         mflag = 2;
                                                         filename = String.valueOf(myfile);
                                                         PdfToImageFragment fragment = new PdfToImageFragment();
                                                         Bundle args = new Bundle();
                                                         args.putString("edttext", myfile.getAbsolutePath());
                                                         fragment.setArguments(args);
                                                         PdfViewActivity.this.openFragment(fragment);
                                                         requestNewInterstitial();

                                                     }
                                                 }
                                             }
        );

        // et_opnen_pdf opens RemovePagesFragment in reorder mode: flag 1 and "bundle_data" of
        // "Reorder pages", with the path in "edttext".
        et_opnen_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                if (interstitialAd != null) {
                    interstitialAd.show(PdfViewActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Static fields are set before the fragment commit, so the fragment
                            // can rely on them.
                            flag = 1;
                            anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                            RemovePagesFragment fragment = new RemovePagesFragment();
                            Bundle args = new Bundle();
                            // The "bundle_data" string picks the fragment's task; the same
                            // fragment class serves reorder, add password and remove password.
                            args.putString("bundle_data", "Reorder pages");
                            args.putString("edttext", myfile.getAbsolutePath());
                            fragment.setArguments(args);
                            PdfViewActivity.this.openFragment(fragment);


                            // The next ad is requested after the fragment commit, so it loads
                            // while the tool is open.
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                } else {
                    flag = 1;
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    RemovePagesFragment fragment = new RemovePagesFragment();
                    Bundle args = new Bundle();
                    args.putString("bundle_data", "Reorder pages");
                    args.putString("edttext", myfile.getAbsolutePath());
                    fragment.setArguments(args);
                    PdfViewActivity.this.openFragment(fragment);


                    requestNewInterstitial();
                }
            }

        });

        // protect: flag 4 with "Add password"; unprotect uses the same flag, so the "bundle_data"
        // string is what separates the two.
        protect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                if (interstitialAd != null) {
                    interstitialAd.show(PdfViewActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Runs only after the ad closes or fails to show.
                            flag = 4;
                            anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                            RemovePagesFragment fragment = new RemovePagesFragment();
                            Bundle args = new Bundle();
                            // Text that selects the add-password task in RemovePagesFragment.
                            args.putString("bundle_data", "Add password");
                            args.putString("edttext", myfile.getAbsolutePath());
                            fragment.setArguments(args);


                            PdfViewActivity.this.openFragment(fragment);
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    flag = 4;
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    RemovePagesFragment fragment = new RemovePagesFragment();
                    Bundle args = new Bundle();
                    args.putString("bundle_data", "Add password");
                    args.putString("edttext", myfile.getAbsolutePath());
                    fragment.setArguments(args);


                    PdfViewActivity.this.openFragment(fragment);
                    requestNewInterstitial();
                }
            }
        });

        // compress: flag 2 and Compresspdffragment with "Compress PDF" and the path in its
        // arguments.
        compress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                if (interstitialAd != null) {
                    interstitialAd.show(PdfViewActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set before the fragment is created, like the other tool flags.
                            flag = 2;
                            anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                            Compresspdffragment fragme4ft = new Compresspdffragment();
                            Bundle args = new Bundle();
                            args.putString("edttext", myfile.getAbsolutePath());
                            args.putString("bundle_data", "Compress PDF");
                            fragme4ft.setArguments(args);

                            PdfViewActivity.this.openFragment(fragme4ft);
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                } else {
                    flag = 2;
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    Compresspdffragment fragme4ft = new Compresspdffragment();
                    Bundle args = new Bundle();
                    args.putString("edttext", myfile.getAbsolutePath());
                    args.putString("bundle_data", "Compress PDF");
                    fragme4ft.setArguments(args);

                    PdfViewActivity.this.openFragment(fragme4ft);
                    requestNewInterstitial();

                }
            }

        });


        // Edit button opens the merge screen for this file
            et_edit_pdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // After a 500 ms delay the bottom bar, banner and toolbar are hidden, filename
                    // and recentfilename are set, and MergefilesFragment replaces the container
                    // under the tag "findThisFragment". This commit is not put on the back stack,
                    // unlike openFragment, and onResume shows the hidden views again only when
                    // BookMarksFileAdapter.myflag is 1.
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                // new Handler() uses the main looper, so the runnable runs on the
                                // UI thread where view changes and fragment transactions belong.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Hides the viewer's chrome so the merge screen has the
                                        // whole window.
                                        bottom_layout.setVisibility(View.GONE);
                                        MergefilesFragment fragment = new MergefilesFragment();
                                        Bundle args = new Bundle();
                                        adView.setVisibility(View.GONE);
                                        viewerToolbar.setVisibility(View.GONE);
                                        // Set inside the delayed runnable, before the commit, so
                                        // they are in place when the fragment starts.
                                        filename = myfile.getAbsolutePath();
                                        recentfilename = myfile.getName();
                                        // Uses commit() directly rather than openFragment, so this
                                        // one goes through the normal state check.
                                        getSupportFragmentManager().beginTransaction()
                                                .replace(R.id.fragment_container, fragment, "findThisFragment")
                                                .commit();
                                    }
                                }, 500);
                                // Asked for at once, not after the 500 ms delay, so the load
                                // starts while the merge screen is still pending.
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bottom_layout.setVisibility(View.GONE);
                                MergefilesFragment fragment = new MergefilesFragment();
                                Bundle args = new Bundle();
                                adView.setVisibility(View.GONE);
                                viewerToolbar.setVisibility(View.GONE);
                                filename = myfile.getAbsolutePath();
                                recentfilename = myfile.getName();
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.fragment_container, fragment, "findThisFragment")
                                        .commit();
                            }
                        }, 500);
                        requestNewInterstitial();


                    }
                }
            });
        // Read before any click can reach Editmetadata().
        sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // EditMetaData: hides the sheet and opens the metadata dialog for myfile, after an ad when
        // one is loaded.
        EditMetaData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                if (interstitialAd != null) {
                    interstitialAd.show(PdfViewActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                            // The dialog opens once the ad is closed, so it is not hidden behind
                            // it.
                            Editmetadata(myfile);
                            requestNewInterstitial();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                } else {
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                    Editmetadata(myfile);
                    requestNewInterstitial();

                }
            }
        });

        // unprotect: flag 4 with "Remove password" and the path in "edttext".
        unprotect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                if (interstitialAd != null) {
                    interstitialAd.show(PdfViewActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Same flag as protect; the "bundle_data" below tells the fragment
                            // which task to do.
                            flag = 4;
                            anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                            RemovePagesFragment fragment = new RemovePagesFragment();
                            Bundle args = new Bundle();
                            args.putString("edttext", myfile.getAbsolutePath());
                            // Text that selects the remove-password task.
                            args.putString("bundle_data", "Remove password");
                            fragment.setArguments(args);

                            PdfViewActivity.this.openFragment(fragment);
                            requestNewInterstitial();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                } else {
                    flag = 4;
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    RemovePagesFragment fragment = new RemovePagesFragment();
                    Bundle args = new Bundle();
                    args.putString("edttext", myfile.getAbsolutePath());
                    args.putString("bundle_data", "Remove password");
                    fragment.setArguments(args);

                    PdfViewActivity.this.openFragment(fragment);
                    requestNewInterstitial();
                }
            }
        });

        // stamp: reuses the shared dialog with info_dialog; only its OK button runs
        // mWatermarkUtils.setWatermark on the path in text, after an ad when one is loaded. The
        // watermark button below does the same.
        stamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                // Swapping the content view also replaces the buttons, so the listeners below
                // attach to fresh views each time.
                alert.setContentView(R.layout.info_dialog);
                alert.setCancelable(false);
                Button btn_ok = alert.findViewById(R.id.btn_ok_dialog);
                Button btn_cancel = alert.findViewById(R.id.btn_cancel_inf);
                // A second hide of the same sheet, leaving it hidden.
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                // OK is the only way to run the stamp; cancel just dismisses.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (interstitialAd != null) {
                            interstitialAd.show(PdfViewActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // userName carries the path in text, the same string handed to
                                    // the helper.
                                    userName = text;
                                    mWatermarkUtils.setWatermark(userName);
                                    alert.dismiss();
                                    requestNewInterstitial();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            userName = text;
                            mWatermarkUtils.setWatermark(userName);
                            alert.dismiss();
                            requestNewInterstitial();
                        }
                    }

                });
                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });

        // watermark: same dialog and same call as stamp, on the path in text.
        watermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                // Replaces whatever the delete or stamp action last put in the shared dialog.
                alert.setContentView(R.layout.info_dialog);
                alert.setCancelable(false);
                Button btn_ok = alert.findViewById(R.id.btn_ok_dialog);
                Button btn_cancel = alert.findViewById(R.id.btn_cancel_inf);
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                // The watermark runs only after OK, and after the ad when one is loaded.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (interstitialAd != null) {
                            interstitialAd.show(PdfViewActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    userName = text;
                                    mWatermarkUtils.setWatermark(userName);
                                    alert.dismiss();
                                    requestNewInterstitial();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    Log.d("TAG", "The ad failed to show.");
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            userName = text;
                            mWatermarkUtils.setWatermark(userName);
                            alert.dismiss();
                            requestNewInterstitial();
                        }
                    }

                });
                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        });

        // ab_delete opens the bookmark list for this file; the path goes through the static
        // openFilePath and no ad is involved.
        LinearLayout abdelete = findViewById(R.id.ab_delete);
        abdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must be set before startActivity, because the new screen reads it when it
                // starts.
                openFilePath = text;
                startActivity(new Intent(PdfViewActivity.this, DisplayBookMarks.class));
            }
        });
        // Saved choices are read here, after the listeners and before display(); each defaults to
        // 0, so a first open is day mode with vertical swipe.
        SharedPreferences sh = getSharedPreferences("nightmode", MODE_PRIVATE);
        mynightmodeshared = sh.getInt("nightmode", 0);

        // A separate preferences file from "nightmode", each holding a single int under its own
        // name.
        SharedPreferences sw = getSharedPreferences("swipemode", MODE_PRIVATE);
        swipemode = sw.getInt("swipemode", 0);



        // Keeps the sheet from resting half-dragged and fills in the file name as it moves.
        anchorBehavior.setAnchorSheetCallback(new AnchorSheetBehavior.AnchorSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // A drag is turned into a full expand, so a drag ends with the sheet expanded.
                if (newState == AnchorSheetBehavior.STATE_DRAGGING) {
                    // Bottom Sheet Dialog is expandable only.
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Fills the sheet's name line with the file name on each slide step.
                TextView textView = bottomSheet.findViewById(R.id.name);
                textView.setText(myfile.getName().toString());
            }
        });

        // Assigned before display(), which writes to txtmodes.
        txtmodes = findViewById(R.id.txtmodes);
        btnnitmode = findViewById(R.id.btnnitmode);

   // Loads the document now that the file, views and preferences are all in place.
   display();


        LinearLayout Screen_mode = (LinearLayout) findViewById(R.id.nightmode);
        LinearLayout swipe = (LinearLayout) findViewById(R.id.swipe);
        ImageView verLinearLayout = (ImageView) findViewById(R.id.vertival_rotate);
        LinearLayout print = (LinearLayout) findViewById(R.id.print);
        // bottomnavlayout, which a tap on the page hides and shows together with the toolbar.
        LinearLayout linearlayout = (LinearLayout) findViewById(R.id.bottomnavlayout);
        LinearLayout linearlayoutbtn = (LinearLayout) findViewById(R.id.linearlayoutbtn);
        TextView postion = (TextView)findViewById(R.id.position);
        Ab_textview.setText(String.valueOf(myfile.getName()));
        // Same view id as viewerToolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.Viewpdf_toobar);
        // A tap on the page cycles three states: with the sheet open it only closes the sheet;
        // with the bars shown it hides them, hides the sheet and makes the window full screen;
        // when already full screen it restores the bars and clears the flag.
        pdfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // gone decides between hiding and restoring the bars.
                if (!gone) {
                    // The first tap after opening the tools only closes the sheet.
                    if (toolsSheetShown==1) {
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        toolsSheetShown=0;
                    }else {
                        // Bars hidden and the window made full screen.
                        linearlayout.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        // FLAG_FULLSCREEN hides the status bar for this window.
                        PdfViewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        pdfView.setSwipeEnabled(true);
                        gone = true;
                    }
                } else {
                    // Restores both bars and drops the full-screen flag.
                    linearlayout.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    pdfView.setSwipeEnabled(true);
                    PdfViewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    gone = false;
                }
            }
        });

        // Feeds fileTitle, read later by the share button.
        String myname = myfile.getName();
        // Cuts the last four characters from the name; a name under four characters makes
        // substring throw here.
        fileTitle = myname.substring(0, myname.length() - 4);

        // share: sends the file through a FileProvider content URI under the authority package
        // name + ".fileprovider", typed application/pdf, with fileTitle as subject and a fixed
        // message; the ad comes only on the shared third tap.
        share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Shares the tap counter with the other ad-counted controls.
                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                File myFile2 = new File(String.valueOf(myfile.getAbsolutePath()));
                                // getUriForFile throws unless a FileProvider with this authority
                                // is declared and its configured paths cover the file.
                                Uri apkURI2 = FileProvider.getUriForFile(PdfViewActivity.this, getPackageName() + ".fileprovider", myFile2);
                                Intent intent3 = new Intent();
                                // These strings are the values of Intent.ACTION_SEND and the
                                // stream, subject and text extras.
                                intent3.setAction("android.intent.action.SEND");
                                intent3.setType("application/pdf");
                                intent3.putExtra("android.intent.extra.STREAM", apkURI2);
                                // The subject is the file name without its last four characters.
                                intent3.putExtra("android.intent.extra.SUBJECT", fileTitle);
                                intent3.putExtra("android.intent.extra.TEXT", "Hey, \n\n Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n Get it for free at\n" + ("https://play.google.com/store/apps/details?id=") + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                                startActivity(intent3);
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        File myFile2 = new File(String.valueOf(myfile.getAbsolutePath()));
                        Uri apkURI2 = FileProvider.getUriForFile(PdfViewActivity.this, getPackageName() + ".fileprovider", myFile2);
                        Intent intent3 = new Intent();
                        intent3.setAction("android.intent.action.SEND");
                        intent3.setType("application/pdf");
                        intent3.putExtra("android.intent.extra.STREAM", apkURI2);
                        intent3.putExtra("android.intent.extra.SUBJECT", fileTitle);
                        intent3.putExtra("android.intent.extra.TEXT", "Hey, \n\n Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n Get it for free at\n" + ("https://play.google.com/store/apps/details?id=") + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                        startActivity(intent3);
                        requestNewInterstitial();
                    }
                } else {
                    // Taps one and two share at once and do not ask for a new ad.
                    File myFile2 = new File(String.valueOf(myfile.getAbsolutePath()));
                    Uri apkURI2 = FileProvider.getUriForFile(PdfViewActivity.this, getPackageName() + ".fileprovider", myFile2);
                    Intent intent3 = new Intent();
                    intent3.setAction("android.intent.action.SEND");
                    intent3.setType("application/pdf");
                    intent3.putExtra("android.intent.extra.STREAM", apkURI2);
                    intent3.putExtra("android.intent.extra.SUBJECT", fileTitle);
                    intent3.putExtra("android.intent.extra.TEXT", "Hey, \n\n Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n Get it for free at\n" + ("https://play.google.com/store/apps/details?id=") + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                    startActivity(intent3);

                }
            }

        });

        // Flips the scroll direction while keeping night mode, reloading the document at the
        // current page and saving the choices. From day vertical (0,0) it loads day horizontal and
        // stores nightmode 0, swipemode 1; the next tap (0,1) falls to the last arm, loads day
        // vertical and stores only swipemode 0. Night works the same way through the first two
        // arms.
        swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Shares the tap counter with the other ad-counted controls.
                 adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                // Night and vertical becomes night and horizontal.
                                if (nightmodechecker == 1 && swipechecker == 0) {

                                    // The reload restarts at the page on show: with index 7
                                    // current, the new load opens at index 7.
                                    int pageno = pdfView.getCurrentPage();
                                    txtmodes.setText("Light Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(PdfViewActivity.this)
                                            .nightMode(true)
                                            .swipeHorizontal(true)
                                            .defaultPage(pageno)
                                            .spacing(6)
                                            .enableDoubletap(true)
                                            .onLoad(PdfViewActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                            .load();
                                    // apply() writes in the background but updates the in-memory
                                    // preferences at once; the checkers set below are what the
                                    // next tap reads.
                                    getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                                    getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                                    swipechecker = 1;
                                    position.setText("Horizontal");
                                } else if (nightmodechecker == 1 && swipechecker == 1) {
                                    int pageno = pdfView.getCurrentPage();
                                    txtmodes.setText("Light Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(PdfViewActivity.this)
                                            .nightMode(true)
                                            .swipeHorizontal(false)
                                            .defaultPage(pageno)
                                            .spacing(6)
                                            .enableDoubletap(true)
                                            .onLoad(PdfViewActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                            .load();
                                    getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                                    getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 0).apply();
                                    swipechecker = 0;
                                    position.setText("Vertical");
                                } else if (nightmodechecker == 0 && swipechecker == 0) {
                                    int pageno = pdfView.getCurrentPage();
                                    txtmodes.setText("Dark Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(PdfViewActivity.this)
                                            .nightMode(false)
                                            .swipeHorizontal(true)
                                            .spacing(6)
                                            .defaultPage(pageno)
                                            .enableDoubletap(true)
                                            .onLoad(PdfViewActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                            .load();
                                    getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                                    getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                                    swipechecker = 1;
                                    position.setText("Horizontal");
                                } else {
                                    // Day with horizontal (swipechecker 1) lands in the else part
                                    // and goes vertical; the swipechecker 0 part needs
                                    // nightmodechecker to hold something other than 0 or 1.
                                    if (swipechecker == 0) {
                                        int pageno = pdfView.getCurrentPage();
                                        txtmodes.setText("Dark Mode ");
                                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                        position.setText("Horizontal");
                                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                                .onPageChange(PdfViewActivity.this)
                                                .nightMode(false)
                                                .spacing(6)
                                                .swipeHorizontal(true)
                                                .defaultPage(pageno)
                                                .enableDoubletap(true)
                                                .onLoad(PdfViewActivity.this)
                                                .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                                .load();
                                        getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                                        swipechecker = 1;
                                    } else {
                                        int pageno = pdfView.getCurrentPage();
                                        txtmodes.setText("Dark Mode ");
                                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                        position.setText("Vertical");
                                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                                .onPageChange(PdfViewActivity.this)
                                                .nightMode(false)
                                                .spacing(6)
                                                .swipeHorizontal(false)
                                                .defaultPage(pageno)
                                                .enableDoubletap(true)
                                                .onLoad(PdfViewActivity.this)
                                                .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                                .load();
                                        getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 0).apply();
                                        swipechecker = 0;

                                    }

                                }
                                // The next ad is requested after the reload starts.
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        // Third tap with no ad ready: the same four arms run at once.
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        if (nightmodechecker == 1 && swipechecker == 0) {

                            int pageno = pdfView.getCurrentPage();
                            txtmodes.setText("Light Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(PdfViewActivity.this)
                                    .nightMode(true)
                                    .spacing(6)
                                    .swipeHorizontal(true)
                                    .defaultPage(pageno)
                                    .enableDoubletap(true)
                                    .onLoad(PdfViewActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                    .load();
                            getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                            getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                            swipechecker = 1;
                            position.setText("Horizontal");
                        } else if (nightmodechecker == 1 && swipechecker == 1) {
                            int pageno = pdfView.getCurrentPage();
                            txtmodes.setText("Light Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(PdfViewActivity.this)
                                    .nightMode(true)
                                    .swipeHorizontal(false)
                                    .defaultPage(pageno)
                                    .spacing(6)
                                    .enableDoubletap(true)
                                    .onLoad(PdfViewActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                    .load();
                            getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                            getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 0).apply();
                            swipechecker = 0;
                            position.setText("Vertical");
                        } else if (nightmodechecker == 0 && swipechecker == 0) {
                            int pageno = pdfView.getCurrentPage();
                            txtmodes.setText("Dark Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(PdfViewActivity.this)
                                    .nightMode(false)
                                    .swipeHorizontal(true)
                                    .defaultPage(pageno)
                                    .enableDoubletap(true)
                                    .spacing(6)
                                    .onLoad(PdfViewActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                    .load();
                            getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                            getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                            swipechecker = 1;
                            position.setText("Horizontal");
                        } else {
                            if (swipechecker == 0) {
                                int pageno = pdfView.getCurrentPage();
                                txtmodes.setText("Dark Mode ");
                                viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                position.setText("Horizontal");
                                pdfView.fromFile(new File(String.valueOf(myfile)))
                                        .onPageChange(PdfViewActivity.this)
                                        .nightMode(false)
                                        .swipeHorizontal(true)
                                        .spacing(6)
                                        .defaultPage(pageno)
                                        .enableDoubletap(true)
                                        .onLoad(PdfViewActivity.this)
                                        .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                        .load();
                                getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                                swipechecker = 1;
                            } else {
                                int pageno = pdfView.getCurrentPage();
                                txtmodes.setText("Dark Mode ");
                                viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                position.setText("Vertical");
                                pdfView.fromFile(new File(String.valueOf(myfile)))
                                        .onPageChange(PdfViewActivity.this)
                                        .nightMode(false)
                                        .spacing(6)
                                        .swipeHorizontal(false)
                                        .defaultPage(pageno)
                                        .enableDoubletap(true)
                                        .onLoad(PdfViewActivity.this)
                                        .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                        .load();
                                getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 0).apply();
                                swipechecker = 0;

                            }

                        }
                        requestNewInterstitial();

                    }
                }else {
                    // Taps one and two run the same four arms with no ad call.
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    if (nightmodechecker == 1 && swipechecker == 0) {

                        int pageno = pdfView.getCurrentPage();
                        txtmodes.setText("Light Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(PdfViewActivity.this)
                                .nightMode(true)
                                .swipeHorizontal(true)
                                .defaultPage(pageno)
                                .spacing(6)
                                .enableDoubletap(true)
                                .onLoad(PdfViewActivity.this)
                                .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                .load();
                        getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                        getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                        swipechecker = 1;
                        position.setText("Horizontal");
                    } else if (nightmodechecker == 1 && swipechecker == 1) {
                        int pageno = pdfView.getCurrentPage();
                        txtmodes.setText("Light Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(PdfViewActivity.this)
                                .nightMode(true)
                                .swipeHorizontal(false)
                                .spacing(6)
                                .defaultPage(pageno)
                                .enableDoubletap(true)
                                .onLoad(PdfViewActivity.this)
                                .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                .load();
                        getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                        getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 0).apply();
                        swipechecker = 0;
                        position.setText("Vertical");
                    } else if (nightmodechecker == 0 && swipechecker == 0) {
                        int pageno = pdfView.getCurrentPage();
                        txtmodes.setText("Dark Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(PdfViewActivity.this)
                                .nightMode(false)
                                .swipeHorizontal(true)
                                .defaultPage(pageno)
                                .enableDoubletap(true)
                                .spacing(6)
                                .onLoad(PdfViewActivity.this)
                                .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                .load();
                        getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                        getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                        swipechecker = 1;
                        position.setText("Horizontal");
                    } else {
                        if (swipechecker == 0) {
                            int pageno = pdfView.getCurrentPage();
                            txtmodes.setText("Dark Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            position.setText("Horizontal");
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(PdfViewActivity.this)
                                    .nightMode(false)
                                    .spacing(6)
                                    .swipeHorizontal(true)
                                    .defaultPage(pageno)
                                    .enableDoubletap(true)
                                    .onLoad(PdfViewActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                    .load();
                            getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 1).apply();
                            swipechecker = 1;
                        } else {
                            int pageno = pdfView.getCurrentPage();
                            txtmodes.setText("Dark Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            position.setText("Vertical");
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(PdfViewActivity.this)
                                    .nightMode(false)
                                    .spacing(6)
                                    .swipeHorizontal(false)
                                    .defaultPage(pageno)
                                    .enableDoubletap(true)
                                    .onLoad(PdfViewActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(PdfViewActivity.this))
                                    .load();
                            getSharedPreferences("swipemode", MODE_PRIVATE).edit().putInt("swipemode", 0).apply();
                            swipechecker = 0;

                        }

                    }
                }
            }
        });

        // print: shows an ad first whenever one is loaded, without the tap counter, then doPrint
        // hands the file to the system print service.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The print dialog opens only after the ad closes or fails to show.
                if (interstitialAd != null) {
                    interstitialAd.show(PdfViewActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            doPrint(myfile.getAbsolutePath());
                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            Log.d("TAG", "The ad was shown.");
                        }
                    });

                } else {
                    doPrint(myfile.getAbsolutePath());
                    requestNewInterstitial();
                }
            }
        });
        // Screen_mode toggles night mode without reloading the file: setNightMode then loadPages
        // draws the pages again, and only the "nightmode" preference changes, so direction and
        // page stay as they are.
        Screen_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // nightmodechecker decides the direction of the toggle: 0 goes to
                                // night, anything else goes to day.
                                if (nightmodechecker == 0) {

                                    int pageno = pdfView.getCurrentPage();
                                    txtmodes.setText("Light Mode ");
                                    // loadPages asks the view to render its pages again with the
                                    // new setting.
                                    pdfView.setNightMode(true);
                                    pdfView.loadPages();
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    // Saved so the next open of any file starts in night mode.
                                    getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                                    nightmodechecker = 1;

                                } else {
                                    int pageno = pdfView.getCurrentPage();

                                    getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                                    pdfView.setNightMode(false);
                                    pdfView.loadPages();
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    // On the return to day mode the button icon is set to
                                    // darkmode.
                                    btnnitmode.setImageResource(R.drawable.darkmode);
                                    txtmodes.setText("Dark Mode ");
                                    nightmodechecker = 0;
                                }
                                requestNewInterstitial();
                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        if (nightmodechecker == 0) {
                            int pageno = pdfView.getCurrentPage();
                            txtmodes.setText("Light Mode ");
                            pdfView.setNightMode(true);
                            pdfView.loadPages();
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                            nightmodechecker = 1;
                        } else {
                            int pageno = pdfView.getCurrentPage();
                            getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                            pdfView.setNightMode(false);
                            pdfView.loadPages();
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            btnnitmode.setImageResource(R.drawable.darkmode);
                            txtmodes.setText("Dark Mode ");
                            nightmodechecker = 0;
                        }

                        requestNewInterstitial();
                    }
                }else {
                    // Taps one and two toggle at once with no ad call.
                    if (nightmodechecker == 0) {

                        int pageno = pdfView.getCurrentPage();
                        txtmodes.setText("Light Mode ");
                        pdfView.setNightMode(true);
                        pdfView.loadPages();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                        nightmodechecker = 1;

                    } else {

                        getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                        pdfView.setNightMode(false);
                        pdfView.loadPages();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        btnnitmode.setImageResource(R.drawable.darkmode);
                        txtmodes.setText("Dark Mode ");
                        nightmodechecker = 0;
                    }

                }
            }
        });

        // btnnitmode does the same as Screen_mode and also hides the tools sheet.
        btnnitmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // The sheet is closed as part of the toggle.
                                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                if (nightmodechecker == 0) {
                                    txtmodes.setText("Light Mode ");
                                    int pageno = pdfView.getCurrentPage();
                                    pdfView.setNightMode(true);
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    pdfView.loadPages();
                                    getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                                    nightmodechecker = 1;
                                } else {

                                    int pageno = pdfView.getCurrentPage();
                                    pdfView.setNightMode(false);
                                    pdfView.loadPages();
                                    getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    txtmodes.setText("Dark Mode ");
                                    btnnitmode.setImageResource(R.drawable.darkmode);
                                    nightmodechecker = 0;

                                }
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        if (nightmodechecker == 0) {
                            txtmodes.setText("Light Mode ");
                            int pageno = pdfView.getCurrentPage();
                            pdfView.setNightMode(true);
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            pdfView.loadPages();
                            getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                            nightmodechecker = 1;
                        } else {

                            int pageno = pdfView.getCurrentPage();
                            pdfView.setNightMode(false);
                            pdfView.loadPages();
                            getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            txtmodes.setText("Dark Mode ");
                            btnnitmode.setImageResource(R.drawable.darkmode);
                            nightmodechecker = 0;

                        }
                        requestNewInterstitial();

                    }
                } else {
                    // Taps one and two toggle at once with no ad call.
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    if (nightmodechecker == 0) {
                        txtmodes.setText("Light Mode ");
                        int pageno = pdfView.getCurrentPage();
                        pdfView.setNightMode(true);
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        pdfView.loadPages();
                        getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 1).apply();
                        nightmodechecker = 1;
                    } else {

                        int pageno = pdfView.getCurrentPage();
                        pdfView.setNightMode(false);
                        pdfView.loadPages();
                        getSharedPreferences("nightmode", MODE_PRIVATE).edit().putInt("nightmode", 0).apply();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        txtmodes.setText("Dark Mode ");
                        btnnitmode.setImageResource(R.drawable.darkmode);
                        nightmodechecker = 0;

                    }

                }
            }
        });


        // Counts the pages with iText and closes the reader straight away; an IOException is only
        // printed, leaving totalPages at 0.
        try {
            PdfReader reader = new PdfReader(text);
             // Read once per open; the jump dialogs compare against this value.
             totalPages = reader.getNumberOfPages();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }



        // btnbookmark: opens a dialog asking for a bookmark title and saves it with the file path
        // and the current page as a 1-based string; the ad comes only on the shared third tap.
        btnbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                // A new dialog per tap, unlike the shared alert, so its text field
                                // starts empty.
                                final Dialog dialog = new Dialog(PdfViewActivity.this);
                                // requestWindowFeature must come before setContentView, or the
                                // window throws.
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_two);
                                // Not cancelable, so only its two buttons close it.
                                dialog.setCancelable(false);
                                final EditText editext = dialog.findViewById(R.id.EtTitle);
                                Button canel = dialog.findViewById(R.id.Cancel);
                                Button ok = dialog.findViewById(R.id.Ok);


                                canel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Empty input keeps the dialog open and shows a hint
                                        // toast.
                                        if (editext.getText().toString().isEmpty()) {
                                            Toasty.info(PdfViewActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                        } else {
                                            String metaTitlee = editext.getText().toString();
                                            // getCurrentPage() counts from 0; the + 1 stores the
                                            // page a reader would call it, so index 4 is stored as
                                            // "5", and display() subtracts the 1 again when
                                            // opening a bookmark.
                                            bookmarksDb.savehistory(new ModelClassFavoruiteDB(myfile.getAbsolutePath(), metaTitlee, String.valueOf(pdfView.getCurrentPage() + 1)));
                                            Toasty.success(PdfViewActivity.this, "Added to Bookmark", Toast.LENGTH_SHORT, true).show();
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                dialog.show();
                                // Background and size are set after show(): transparent, full
                                // width, height fitted to the content.
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                        final Dialog dialog = new Dialog(PdfViewActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_two);
                        dialog.setCancelable(false);
                        final EditText editext = dialog.findViewById(R.id.EtTitle);
                        Button canel = dialog.findViewById(R.id.Cancel);
                        Button ok = dialog.findViewById(R.id.Ok);


                        canel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editext.getText().toString().isEmpty()) {
                                    Toasty.info(PdfViewActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                } else {
                                    String metaTitlee = editext.getText().toString();
                                    bookmarksDb.savehistory(new ModelClassFavoruiteDB(myfile.getAbsolutePath(), metaTitlee, String.valueOf(pdfView.getCurrentPage() + 1)));
                                    Toasty.success(PdfViewActivity.this, "Added to Bookmark", Toast.LENGTH_SHORT, true).show();
                                    dialog.dismiss();

                                }
                            }
                        });

                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        requestNewInterstitial();
                    }
                }else {
                    // Taps one and two open the same dialog with no ad call.
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                    final Dialog dialog = new Dialog(PdfViewActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two);
                    dialog.setCancelable(false);
                    final EditText editext = dialog.findViewById(R.id.EtTitle);
                    Button canel = dialog.findViewById(R.id.Cancel);
                    Button ok = dialog.findViewById(R.id.Ok);


                    canel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editext.getText().toString().isEmpty()) {
                                Toasty.info(PdfViewActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                            } else {
                                String metaTitlee = editext.getText().toString();
                                bookmarksDb.savehistory(new ModelClassFavoruiteDB(myfile.getAbsolutePath(), metaTitlee, String.valueOf(pdfView.getCurrentPage() + 1)));
                                Toasty.success(PdfViewActivity.this, "Added to Bookmark", Toast.LENGTH_SHORT, true).show();
                                dialog.dismiss();

                            }
                        }
                    });

                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        });

        // Jump-to-page button
        BtnPgeNum=findViewById(R.id.btnpagenum);
        // Jump to page: asks for a 1-based page number and moves the viewer there; the ad comes
        // only on the shared third tap.
        BtnPgeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adflag++;
                if(adflag==3) {
                    adflag=0;
                    if (interstitialAd != null) {
                        interstitialAd.show(PdfViewActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                adflag=0;
                                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                                // A new dialog per tap, built from custom_dialog_one.
                                final Dialog dialog = new Dialog(PdfViewActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_one);
                                dialog.setCancelable(false);
                                final EditText editext = dialog.findViewById(R.id.EtTitle);
                                Button canel = dialog.findViewById(R.id.btn_cancel);
                                Button  ok = dialog.findViewById(R.id.btn_ok);


                                canel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (editext.getText().toString().isEmpty()) {
                                            Toasty.info(PdfViewActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                        } else {
                                            // Numbers above totalPages are refused: 12 in a
                                            // 10-page file shows the error, while 3 jumps to index
                                            // 2. Text that is not a whole number makes
                                            // Integer.valueOf throw.
                                            if (Integer.valueOf(editext.getText().toString())>totalPages){
                                                Toasty.error(PdfViewActivity.this, "Sorry You enter incorrect Page no Try Again :(", Toast.LENGTH_LONG).show();
                                            }else {
                                                // Converts the 1-based entry to the viewer's 0-based
                                                // index.
                                                pdfView.jumpTo(Integer.parseInt(editext.getText().toString()) - 1);
                                            }
                                            // The dialog closes after either outcome, refused or
                                            // jumped.
                                            dialog.dismiss();
                                        }
                                    }
                                });

                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    } else {
                        anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                        final Dialog dialog = new Dialog(PdfViewActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_one);
                        dialog.setCancelable(false);
                        final EditText editext = dialog.findViewById(R.id.EtTitle);
                        Button canel = dialog.findViewById(R.id.btn_cancel);
                        Button  ok = dialog.findViewById(R.id.btn_ok);


                        canel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (editext.getText().toString().isEmpty()) {
                                    Toasty.info(PdfViewActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                } else {
                                    if (Integer.valueOf(editext.getText().toString())>totalPages){
                                        Toasty.error(PdfViewActivity.this, "Sorry You enter incorrect Page no Try Again :(", Toast.LENGTH_LONG).show();
                                    }else {
                                        pdfView.jumpTo(Integer.parseInt(editext.getText().toString()) - 1);
                                    }
                                    dialog.dismiss();
                                }
                            }
                        });

                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        requestNewInterstitial();
                    }
                }else {
                    // Taps one and two open the same dialog with no ad call.
                    anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);

                    final Dialog dialog = new Dialog(PdfViewActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_one);
                    dialog.setCancelable(false);
                    final EditText editext = dialog.findViewById(R.id.EtTitle);
                    Button canel = dialog.findViewById(R.id.btn_cancel);
                    Button  ok = dialog.findViewById(R.id.btn_ok);


                    canel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (editext.getText().toString().isEmpty()) {
                                Toasty.info(PdfViewActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                            } else {
                                if (Integer.valueOf(editext.getText().toString())>totalPages){
                                    Toasty.error(PdfViewActivity.this, "Sorry You enter incorrect Page no Try Again :(", Toast.LENGTH_LONG).show();
                                }else {
                                    pdfView.jumpTo(Integer.parseInt(editext.getText().toString()) - 1);
                                }
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
        });


    }
    /**
     * Starts an asynchronous load for the ad unit named in R.string.interstitial_full_screen. A
     * success stores the ad in interstitialAd, replacing any earlier one; a failure only logs, so
     * the field keeps what it held before, null on a first failure. Most actions call this after
     * they finish, so several loads can be in flight at once.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // The callback arrives later on the main thread; until then the field keeps its old value.
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        PdfViewActivity.this.interstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load is only logged under TAG.
                        Log.i(TAG, loadAdError.getMessage());
                    }
                });

    }
    /**
     * Asks for title, author, creator, subject and keywords, then writes a page-for-page copy of
     * the file carrying those values to Edited_metadata.pdf at the root of external storage,
     * replacing any earlier copy. Fields are prefilled from default preferences; author, creator,
     * subject and keywords are saved back on OK.
     */
    public void Editmetadata(File file) {
        userName = file.getAbsolutePath();
        new File(userName);
        // Runs before the dialog is built.
        helper_pdf.pdf_backup(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.dialog_meta_title, null);
        final EditText metaTitle = view.findViewById(R.id.metaTitle);
        // The title field reads the "title" key, which this method does not write, so a typed
        // title is used for this copy only.
        metaTitle.setText(sharedPref.getString("title", ""));
        final EditText metaAuthor = view.findViewById(R.id.metaAuthor);
        metaAuthor.setText(sharedPref.getString("metaAuthor", ""));
        final EditText metaCreator = view.findViewById(R.id.metaCreator);
        // Creator defaults to "PDF Creator using iText" until the user saves another value.
        metaCreator.setText(sharedPref.getString("metaCreator", "PDF Creator using iText"));
        final EditText metaSubject = view.findViewById(R.id.metaSubject);
        metaSubject.setText(sharedPref.getString("metaSubject", ""));
        final EditText metaKeywords = view.findViewById(R.id.metaKeywords);
        metaKeywords.setText(sharedPref.getString("metaKeywords", ""));
        builder.setView(view);
        builder.setTitle(R.string.settings_prefMeta);
        // OK runs the whole copy on the main thread inside this lambda.
        builder.setPositiveButton(R.string.toast_yes, ((dialog, which) -> {
            // Trimmed, so surrounding spaces are not written into the document.
            String title = metaTitle.getText().toString().trim();


            String author = metaAuthor.getText().toString().trim();
            // Saved so the next dialog opens with the same author.
            sharedPref.edit().putString("metaAuthor", author).apply();


            String creator = metaCreator.getText().toString().trim();
            sharedPref.edit().putString("metaCreator", creator).apply();


            String subject = metaSubject.getText().toString().trim();
            sharedPref.edit().putString("metaSubject", subject).apply();


            String keywords = metaKeywords.getText().toString().trim();
            sharedPref.edit().putString("metaKeywords", keywords).apply();


            // Read back after the writes; apply() updates the in-memory values at once, so these
            // equal the trimmed inputs.
            String author2 = sharedPref.getString("metaAuthor", "");

            String creator2 = sharedPref.getString("metaCreator", "PDF Creator using iText");

            String subject2 = sharedPref.getString("metaSubject", "");

            String keywords2 = sharedPref.getString("metaKeywords", "");

            // This local shadows the field text; the field still holds the source path.
            String text = Environment.getExternalStorageDirectory() + "/" + "Edited_metadata" + ".pdf";

            PdfReader reader = null;
            // try-with-resources closes the output stream after document.close() has written the
            // file.
            try (FileOutputStream out = new FileOutputStream(text)) {

                Document document = new Document();
                // PdfCopy takes pages from the reader unchanged and writes them into the new
                // document.
                PdfCopy copy = new PdfCopy(document, out);
                document.open();


                // Opened inside the try, so an unreadable source lands in the catch.
                reader = new PdfReader(userName);
                int n = reader.getNumberOfPages();
                int p = 0;
                // iText numbers pages from 1, so p is raised before use: for n = 3 pages 1, 2 and
                // 3 are copied, and for n = 0 none.
                while (p < n) {
                    p++;
                    PdfImportedPage page = copy.getImportedPage(reader, p);
                    copy.addPage(page);
                }


                // The info fields are set after the pages and before close, which finishes the
                // file.
                document.addTitle(title);
                document.addAuthor(author2);
                document.addSubject(subject2);
                document.addKeywords(keywords2);
                document.addCreator(creator2);
                // Closing the document flushes everything through PdfCopy into the output stream.
                document.close();

                // On success the helper reports it and both temp deletions run.
                helper_pdf.pdf_success(PdfViewActivity.this, mylayout);
                helper_pdf.pdf_deleteTemp_1(this);
                helper_pdf.pdf_deleteTemp_2(this);

            } catch (Exception e) {
                // Any failure, a bad path or an unreadable PDF included, ends in an error toast.
                Toasty.error(PdfViewActivity.this, "File not Saved Try Again!", Toast.LENGTH_SHORT, true).show();
            } finally {
                // The reader is closed whether or not the copy worked; it is still null when
                // opening it failed.
                if (reader != null) {
                    reader.close();
                }
            }
        }));
        // Cancel closes the dialog without touching the file or the preferences.
        builder.setNegativeButton(R.string.toast_cancel, (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * Puts the fragment into fragment_container in place of whatever is there and records the
     * change on the back stack. Many callers run this from an ad callback, which can arrive after
     * the activity's state was saved.
     */
    private void openFragment(final Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // The back stack entry lets a later pop restore the previous contents of the container.
        transaction.addToBackStack(null);
        transaction.detach(fragment);
        transaction.attach(fragment);
        // commitAllowingStateLoss lets the commit go through even after onSaveInstanceState, where
        // commit() would throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Required by OnPageChangeListener; registered on each load.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    /**
     * Runs after each successful load, since every load passes onLoad(this).
     */
    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();

        // Starts the outline log at depth one with a single dash.
        printBookmarksTree(pdfView.getTableOfContents(), "-");

    }

    /**
     * Walks the outline depth first and logs each entry as separator, title and 0-based page
     * index; each level adds a dash, so a chapter logs as "- Intro, p 0" and its section as "--
     * Part, p 2". An empty list logs nothing.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            // Logged at error level under TAG.
            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            // Recursion depth follows the outline depth.
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    /**
     * Back finishes the viewer unless the tools sheet is open, which it closes first; coming from
     * the merge flow it finishes and resets MergefilesFragment.fileopener.
     */
    @Override
    public void onBackPressed() {

        // The merge flag is checked first, so from the merge flow an open sheet does not stop the
        // finish.
        if (MergefilesFragment.fileopener == 1) {
            PdfViewActivity.this.finish();
            MergefilesFragment.fileopener = 0;
        } else {
            // toolsSheetShown is 1 only after the tools button opened the sheet.
            if (toolsSheetShown==1) {
                anchorBehavior.setState(AnchorSheetBehavior.STATE_HIDDEN);
                toolsSheetShown=0;
            }else {
                PdfViewActivity.this.finish();

            }
        }
    }

    /**
     * Prints by handing the file's bytes to the print framework as they are: onLayout reports a
     * document with no page count, and onWrite copies the whole file into the destination and
     * reports ALL_PAGES whatever ranges were asked for.
     */
    private void doPrint(final String filepath) {
        PrintDocumentAdapter printAdapter = new PrintDocumentAdapter() {

            @Override
            public void onWrite(final PageRange[] pages, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
                InputStream pageIn = null;
                OutputStream pageOut = null;
                try {
                    // Opens the file on each write request, so a file changed since opening is
                    // printed as it is now.
                    pageIn = new FileInputStream(filepath);
                    pageOut = new FileOutputStream(destination.getFileDescriptor());
                    // Copies in 1 KB chunks until read returns -1 at the end of the file.
                    final byte[] buf = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = pageIn.read(buf)) > 0) {
                        pageOut.write(buf, 0, bytesRead);
                    }
                    // Reports the whole document as written.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                } catch (final FileNotFoundException ee) {
                    // Either failure goes to the callback with the exception's message, so the
                    // print system learns the write failed.
                    callback.onWriteFailed(ee.getMessage());
                } catch (final Exception e) {
                    callback.onWriteFailed(e.getMessage());
                } finally {
                    // Both streams are closed in finally; a close failure is only printed.
                    try {
                        if (pageIn != null) {
                            pageIn.close();
                        }
                        if (pageOut != null) {
                            pageOut.close();
                        }
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }
                }

            }

            // Called before each write to describe the document.
            @Override
            public void onLayout(final PrintAttributes oldAttributes, final PrintAttributes newAttributes, final CancellationSignal cancellationSignal, final LayoutResultCallback callback, final Bundle metadata) {
                // A cancelled layout is reported and nothing else is done.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }
                // Fixed document name and document content type; no page count is given.
                final PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder("Name of file")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT);
                final PrintDocumentInfo info = builder.build();
                // true marks the layout as changed, so the system asks for a write.
                callback.onLayoutFinished(info, true);
            }
        };
        // The system print service drives the adapter above.
        final PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        // The job is named after the app name plus " Document"; null attributes leave the defaults
        // to the print dialog.
        printManager.print(getString(R.string.app_name) + " Document", printAdapter, null);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
 String value = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Renders every page with PdfRenderer into an ARGB_8888 bitmap and returns them in page order.
     * Size scales the page's point size by densityDpi / 72 in integer division, so a 612-point
     * wide page at 440 dpi is 6 × 612 = 3672 px, and at 160 dpi 2 × 612 = 1224 px. Any exception
     * is printed and the pages rendered so far are returned, an empty list if the file could not
     * be opened.
     */
    private ArrayList<Bitmap> pdfToBitmap(File pdfFile) {

        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        try {
            // Opened read-only; the renderer takes over the descriptor and closes it with itself.
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));

            Bitmap bitmap;
            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                // PdfRenderer allows one open page at a time, so each page is closed before the
                // next opens.
                PdfRenderer.Page page = renderer.openPage(i);


                // The division runs first on ints: 440 / 72 is 6, not 6.11.
                int width = getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth();
                int height = getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight();
                // ARGB_8888 uses four bytes per pixel, so a 3672 × 4752 page needs about 70 MB.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);


                // Null clip and transform draw the whole page scaled to fill the bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);

                bitmaps.add(bitmap);


                // Closed right after rendering so the next openPage is allowed.
                page.close();
            }

            // close the renderer
            renderer.close();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        // Returns a list that is never null, empty when nothing could be rendered.
        return bitmaps;
    }


    /**
     * Opens the file read-only as a ParcelFileDescriptor; a missing file prints the exception and
     * yields null, so callers must check the result.
     */
    public static ParcelFileDescriptor openFile(File file) {

        // Opens the file with read-only access
        ParcelFileDescriptor pfd = null;
        try {
            // MODE_READ_ONLY fails with FileNotFoundException when the file is missing or cannot
            // be read.
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The caller owns the returned descriptor and is the one to close it.
        return pfd;
    }
}
