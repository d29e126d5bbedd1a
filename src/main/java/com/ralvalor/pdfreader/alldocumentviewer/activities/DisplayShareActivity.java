/*
 * Opens a PDF that another app shares into this one and shows it in a PDFView with a slide-up
 * tools sheet, bookmarks, page jumps, printing and sharing. onCreate turns the ACTION_SEND extras
 * into sharedPath, finishes at once when none arrived, binds the buttons and calls display(),
 * which loads the file using the saved "nightmode" and "swipemode" preferences. Toggle buttons
 * keep live state in nightmodechecker, swipechecker and toolsSheetShown and write the preferences
 * back. Tool buttons hand the path to fragments through arguments and PdfViewActivity's static
 * fields. Most actions first try a full-screen interstitial and run from its dismissal callback.
 */
package com.ralvalor.pdfreader.alldocumentviewer.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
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
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.RealPathUtil;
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

// flag, mflag, openFilePath, filename, recentfilename and userName are PdfViewActivity's: the tool
// and bookmark screens read them there
import static com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity.*;

/**
 * Passed as both the page-change and the load-complete listener in each fromFile(...).load() chain
 * below, so loadComplete runs after every such load in display() and the swipe handlers; the
 * spinner callbacks keep no state that the viewer reads.
 */
public class DisplayShareActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener, AdapterView.OnItemSelectedListener {
    LinearLayout compress;
    LinearLayout unprotect;
    /**
     * Drives the slide-up tools sheet. State 5 hides it, and most tool taps set 5 before doing
     * anything else so that the sheet is out of the way when a dialog or fragment opens over the
     * viewer.
     */
    private AnchorSheetBehavior<View> anchorBehavior;
    LinearLayout BtnPgeNum;
    LinearLayout EditMetaData;
    /**
     * Page count read once with iText near the end of onCreate. The page-number dialog rejects any
     * entry above it, so if that read fails and this stays 0, every positive number typed there is
     * refused.
     */
    int totalPages;
    /**
     * A single dialog shared by delete, stamp and watermark. Each tap calls setContentView again,
     * which replaces the previous layout and the button listeners bound to it; onDestroy dismisses
     * it.
     */
    Dialog alert;

    /**
     * Helpers built in onCreate from this activity: the first serves both stamp and watermark, the
     * second the jump_to_page button.
     */
    private WatermarkUtils mWatermarkUtils;
    private WatermarkPageNumber mWatermarkpagenumber;
    private PDFEncryptionUtility mPDFEncryptionUtils;

    /**
     * Found in onCreate only after the shared-path check, so any code that runs before that point
     * must not touch it.
     */
    PDFView pdfView;
    /**
     * True while a tap on the page has hidden the toolbar and bottom bar and set the window to
     * full screen; the next tap restores them and sets it back to false.
     */
    boolean gone = false;
    /**
     * Tag for the interstitial load logs and for the outline lines that printBookmarksTree writes.
     */
    String TAG="ViewPdfActivity";
    /**
     * Static, so it is reachable without an instance; onCreate creates it with this activity as
     * context, and onResume, onPause and onDestroy resume, pause and destroy it.
     */
    public static AdView adView;

    LinearLayout share;
    /**
     * Last loaded interstitial. Only requestNewInterstitial's onAdLoaded writes it, and always
     * with a loaded ad, so once the first load succeeds it is never null again and the "not ready"
     * branches below run only before that.
     */
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    LinearLayout mylayout;
    /**
     * File name without its last four characters, used as the share subject.
     */
    String fileTitle;
    LinearLayout btnbookmark, stamp, watermark;
    /**
     * The "nightmode" preference as read in onCreate: 1 makes display() load in night mode with a
     * black background, 0 loads normally.
     */
    int mynightmodeshared;
    /**
     * toolsSheetShown is 1 while the tools button has the sheet open; back and page taps close it
     * first. adflag counts taps shared by eight buttons: tools, jump_to_page, share, swipe, both
     * night buttons, bookmark and page number. For example tools then swipe run directly (counts 1
     * and 2); the third tap on any of them resets the count to 0 and goes through the interstitial
     * when one is loaded.
     */
    int toolsSheetShown = 0, adflag = 0;
    public static  Toolbar viewerToolbar;
    /**
     * The shared PDF, built from sharedPath once it is known to be non-null; every tool, the
     * viewer and the share and print actions work on this one file.
     */
    File myfile;
    RecentDb recentDb;
    FavoritesDb favoritesDb;
    DatabaseBookMarks bookmarksDb;
    TextView position;
    TextView txtmodes;
    LinearLayout txt_share,et_opnen_pdf;
    /**
     * Static, so other screens can hide and show the viewer's bottom bar; the edit button's
     * delayed runnable hides it and onResume can show it again.
     */
    public static LinearLayout bottom_layout;
    ImageView btnnitmode,tools;
    RelativeLayout viewerLayout;

    LinearLayout protect,et_edit_pdf,save_as_picturess
    ,extract_images;



    public static final String MY_PREFS_NAME = "MyPrefsFile";
    /**
     * Live night state of the loaded view, 1 on and 0 off. display() sets it from the saved
     * preference and the two night buttons flip it, so after a toggle it can differ from
     * mynightmodeshared, which is read only once in onCreate.
     */
    int nightmodechecker = 0;
    /**
     * Live orientation, 1 for horizontal swiping and 0 for vertical scrolling; display() sets it
     * and the swipe button flips it while keeping the night state.
     */
    int swipechecker = 0;
    /**
     * Holds the same path as sharedPath once onCreate has checked it. Stamp, watermark, the
     * bookmarks screen and the iText page count all read it, and display() uses it to tell whether
     * a bookmark page applies.
     */
    String text;
    /**
     * Set by handleSendText from the incoming intent; it stays null when the intent was not a PDF
     * share, and onCreate then finishes the activity.
     */
    String sharedPath;
    public TextView textView;

    /**
     * Restores the views the edit flow hides, then resumes the banner.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // BookMarksFileAdapter.myflag is written elsewhere. display() clears it when it consumes a
        // bookmark page, and display() runs only inside onCreate, so this branch fires only if the
        // flag was set after that call, for example while another screen was on top.
        if (BookMarksFileAdapter.myflag == 1) {
            pdfView.setVisibility(View.VISIBLE);
            bottom_layout.setVisibility(View.VISIBLE);
            viewerToolbar.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
        }
        // The banner is paused in onPause, so it is resumed here on each return to the foreground.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String text = parent.getItemAtPosition(position).toString();

    }

    /**
     * The "swipemode" preference as read in onCreate before display() runs: 1 loads the document
     * with horizontal swiping, 0 with vertical scrolling.
     */
    int swipemode;
    /**
     * Loads myfile into pdfView once, choosing the start page, night mode and swipe direction. An
     * encrypted file is handed to the password remover instead and is not loaded here. Otherwise
     * the flags mynightmodeshared and swipemode pick one of the load chains below, each of which
     * also sets the background, the two mode labels and the live checkers that the buttons later
     * flip.
     */
    public void display() {

        // mPDFUtils and pdfEncryptionUtility are both created in onCreate before display() is
        // called, so this check and the removal call below depend on that order.
        if (mPDFUtils.isPDFEncrypted(String.valueOf(myfile))) {

            pdfEncryptionUtility.removePassword(String.valueOf(myfile),null);

        } else {
            // A bookmark page applies only when a path is known and BookMarksFileAdapter.myflag is
            // 1; the flag is cleared at once so that the page is used a single time. Bookmarks
            // store one-based pages, the bookmark buttons saving getCurrentPage() + 1, while
            // defaultPage is zero-based, so a bookmark saved as "5" opens page index 4.
            if (text != null && BookMarksFileAdapter.myflag == 1) {
                BookMarksFileAdapter.myflag = 0;
                if (mynightmodeshared == 1 && swipemode == 1) {
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Horizontal");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno) - 1)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .spacing(6)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    // These record what was just loaded, so that the first tap on swipe or night
                    // mode toggles from the right state.
                    swipechecker = 1;
                    nightmodechecker = 1;
                } else if (mynightmodeshared == 1 && swipemode == 1) {
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Horizontal");
                    int pos= pdfView.getCurrentPage();
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno) - 1)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .spacing(6)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 1;
                    nightmodechecker = 1;

                } else if (mynightmodeshared == 0 && swipemode == 0) {
                    // Day mode with vertical scrolling: white background. The label "Dark Mode "
                    // names the mode that the night button will switch to, not the current one.
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    txtmodes.setText("Dark Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(false)
                            .swipeHorizontal(false)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno) - 1)
                            .enableDoubletap(true)
                            .spacing(6)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 0;
                    nightmodechecker = 0;
                } else if (mynightmodeshared == 1 && swipemode == 0) {
                    // Night mode with vertical scrolling: black background, night rendering on,
                    // and the label offers a switch back to light mode.
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(false)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno) - 1)
                            .enableDoubletap(true)
                            .spacing(6)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 0;
                    nightmodechecker = 1;

                } else if (swipemode == 1) { // night mode off: a saved horizontal swipe (1) loads horizontal
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    txtmodes.setText("Dark Mode ");
                    position.setText("Horizontal");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(false)
                            .swipeHorizontal(true)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno) - 1)
                            .enableDoubletap(true)
                            .spacing(6)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    nightmodechecker = 0;
                    swipechecker = 1;
                } else {

                    // The remaining case is reached only when a stored preference holds something
                    // other than 0 or 1; it loads vertically without night rendering and sets
                    // swipechecker to 0.
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Dark Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(false)
                            .swipeHorizontal(false)
                            .defaultPage(Integer.valueOf(BookMarksFileAdapter.pageno) - 1)
                            .enableDoubletap(true)
                            .spacing(6)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 0;
                }


            } else {
                // Without a pending bookmark the start page is whatever the view reports as
                // current, not a bookmark's page; the choice of mode then follows the same table
                // as the bookmark branch.
                if (mynightmodeshared == 1 && swipemode == 1) {
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Horizontal");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(pos)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 1;
                    nightmodechecker = 1;
                } else if (mynightmodeshared == 1 && swipemode == 1) {
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Horizontal");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(true)
                            .defaultPage(pos)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 1;
                    nightmodechecker = 1;
                } else if (mynightmodeshared == 0 && swipemode == 0) {
                    // Day mode with vertical scrolling, the defaults when neither preference has
                    // ever been written, since both reads fall back to 0.
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    txtmodes.setText("Dark Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(false)
                            .swipeHorizontal(false)
                            .defaultPage(pos)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 0;
                    nightmodechecker = 0;
                } else if (mynightmodeshared == 1 && swipemode == 0) {
                    // Night rendering with vertical scrolling; nightmodechecker becomes 1 so that
                    // the next tap on a night button switches it off.
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                    txtmodes.setText("Light Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(true)
                            .swipeHorizontal(false)
                            .defaultPage(pos)
                            .spacing(6)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 0;
                    nightmodechecker = 1;
                } else if (swipemode == 1) { // night mode off: a saved horizontal swipe (1) loads horizontal
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    txtmodes.setText("Dark Mode ");
                    position.setText("Horizontal");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(false)
                            .swipeHorizontal(true)
                            .spacing(6)
                            .defaultPage(pos)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    nightmodechecker = 0;
                    swipechecker = 1;
                } else {
                    // Reached only when a stored preference holds a value other than 0 or 1; loads
                    // vertically without night rendering.
                    int pos= pdfView.getCurrentPage();
                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                    txtmodes.setText("Dark Mode ");
                    position.setText("Vertical");
                    pdfView.fromFile(new File(String.valueOf(myfile)))
                            .onPageChange(this)
                            .nightMode(false)
                            .swipeHorizontal(false)
                            .spacing(6)
                            .defaultPage(pos)
                            .enableDoubletap(true)
                            .onLoad(this)
                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                            .load();
                    swipechecker = 0;
                }
            }
        }

    }

    /**
     * Pauses the banner before the superclass pause; the null check guards a pause that comes
     * before onCreate has created the AdView.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * Destroys the banner and dismisses the shared dialog; a dialog still showing when its
     * activity is destroyed leaks its window.
     */
    @Override
    public void onDestroy() {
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
     * Reads the shared content into sharedPath. Plain text wins over a stream when both are
     * present, and when neither is present sharedPath keeps its previous value, which is null on
     * first creation.
     */
    void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        Uri sharedStream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (sharedText != null) {
            sharedPath = sharedText;
            // Logs the shared text at error level under the tag "my".
            Log.e("my",sharedPath);
        } else if (sharedStream != null) {
            // a shared PDF comes as a stream: its file path, or null when it has none
            sharedPath = RealPathUtil.getInstance().getRealPath(this, sharedStream);
        }

    }

    /**
     * Builds the whole screen. The order matters: the shared dialog asks for no title before it
     * gets any content, sharedPath is read from the intent before the null check, and pdfView,
     * txtmodes and both preferences are in place before display() is called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Uses the same layout as the regular viewer, so all the view IDs below come from
        // activity_pdf_view.
        setContentView(R.layout.activity_pdf_view);
        viewerLayout = findViewById(R.id.mylayout);

        // Static handle on the container that the tool fragments replace.
        mylayouty = findViewById(R.id.fragment_container);
        tools = findViewById(R.id.mytoolss);
        recentDb = new RecentDb(this);
        favoritesDb = new FavoritesDb(this);
        txt_tools = findViewById(R.id.txt_tools);
        share = findViewById(R.id.share_app);
        btnbookmark = findViewById(R.id.btnbookmark);

        ImageView v = findViewById(R.id.back_btn);

        // Starts the first interstitial load early so that an ad may already be loaded by the
        // first tap that uses one.
        requestNewInterstitial();

        // Registers a test device ID with the Mobile Ads SDK; ad requests from a device with that
        // ID are served test ads.
        List<String> testDeviceIds = Arrays.asList("ABCDEF012345");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        adContainerView = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        // The ad listener is set in a runnable posted to the container, so it runs after the
        // current pass on the main thread. A failed banner load only calls through to the
        // superclass.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                adView.setAdListener(new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                    }
                });

            }
        });



        stamp =  findViewById(R.id.stamp);
        watermark = findViewById(R.id.watermark);
        compress = findViewById(R.id.compress);

        position = findViewById(R.id.position);
        et_edit_pdf = findViewById(R.id.et_edit_pdf);
        EditMetaData = findViewById(R.id.EditMetaData);
        save_as_picturess = findViewById(R.id.save_as_picturess);
        extract_images = findViewById(R.id.extract_images);
        unprotect = findViewById(R.id.unprotect);
        protect = findViewById(R.id.protect);
        txt_share = findViewById(R.id.txt_share);
        et_opnen_pdf = findViewById(R.id.et_opnen_pdf);

        // The encryption helper that display() calls to remove a password from an encrypted file;
        // it is created before display() runs.
        pdfEncryptionUtility = new PDFEncryptionUtility(this);

        View bottomSheet = findViewById(R.id.anchor_panel);
        // Wraps the anchor panel; setHideable(true) lets it reach the hidden state 5 used below.
        anchorBehavior = AnchorSheetBehavior.from(bottomSheet);
        anchorBehavior.setHideable(true);
        // the tools sheet starts hidden (state 5) until the tools button opens it
        anchorBehavior.setState(5);



        bookmarksDb = new DatabaseBookMarks(this);

        // The toolbar back arrow. If the merge fragment has marked itself open, it behaves like
        // the system back key and clears that mark; otherwise it starts the dashboard, leaving
        // this activity on the back stack.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MergefilesFragment.fileopener == 1) {
                    onBackPressed();
                    MergefilesFragment.fileopener = 0;
                } else {
                    Intent intent = new Intent(DisplayShareActivity.this, DashBoardActivity.class);
                    startActivity(intent);
                }


            }

        });
        // One helper each for stamping or watermarking, page-number watermarking and encryption;
        // the button handlers below call them with the file path.
        mWatermarkUtils = new WatermarkUtils(this);
        mWatermarkpagenumber = new WatermarkPageNumber(this);
        mPDFEncryptionUtils = new PDFEncryptionUtility(this);


        // Reused by delete, stamp and watermark, each of which sets its own layout on every tap.
        alert = new Dialog(this);
        // stamp, watermark and delete share this dialog: ask for no title once, before any content
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must exist before display() runs, because display() asks it whether the file is
        // encrypted.
        mPDFUtils = new PDFUtils(this);

        // Only a share intent typed as PDF fills sharedPath; any other launch leaves it null, and
        // the check further down then ends the activity.
        Intent receivedIntent = getIntent();
        String receivedAction = receivedIntent.getAction();
        String receivedType = receivedIntent.getType();

        if (Intent.ACTION_SEND.equals(receivedAction) && receivedType != null) {
            // The second literal differs from the first only by a trailing space, so a type sent
            // with that space is also accepted.
            if ("application/pdf".equals(receivedType) || "application/pdf ".equals(receivedType)) {
                handleSendText(receivedIntent);
            }


        }
        // Opens or closes the tools sheet. Every third counted tap (see adflag) first shows a
        // loaded interstitial, and the toggle then runs from its dismissal callback.
        tools.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code here executes on main thread after user presses button
                adflag++;
                // With adflag at 2 before the tap, it becomes 3 here and is reset to 0, so the
                // following two counted taps skip the ad.
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if (anchorBehavior.getState() == 5) {
                                    // From hidden (5) it moves the sheet to state 4 and marks it
                                    // shown; from any other state it hides it and resets the tools
                                    // icon and the label colour.
                                    anchorBehavior.setState(4);
                                    toolsSheetShown = 1;
                                } else {
                                    anchorBehavior.setState(5);
                                    toolsSheetShown = 0;
                                    tools.setImageResource(R.drawable.tools);
                                    txt_tools.setTextColor(getResources().getColor(R.color.black));
                                }

                                // Loads a fresh ad after each one shown, so that the next third
                                // tap has one ready.
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {

                        // The counter hit 3 but no ad has loaded yet: toggle straight away and
                        // request one.
                        if (anchorBehavior.getState() == 5) {
                            anchorBehavior.setState(4);
                            toolsSheetShown = 1;
                        } else {
                            anchorBehavior.setState(5);
                            toolsSheetShown = 0;
                            tools.setImageResource(R.drawable.tools);
                            txt_tools.setTextColor(getResources().getColor(R.color.black));
                        }

                        requestNewInterstitial();
                    }
                } else {

                    // Taps one and two of each three toggle the sheet with no ad and start no new
                    // load.
                    if (anchorBehavior.getState() == 5) {
                        anchorBehavior.setState(4);
                        toolsSheetShown = 1;
                    } else {
                        anchorBehavior.setState(5);
                        toolsSheetShown = 0;
                        tools.setImageResource(R.drawable.tools);
                        txt_tools.setTextColor(getResources().getColor(R.color.black));
                    }
                }

            }
        });


        // Static toolbar reference; the edit flow hides it and onResume shows it again.
        viewerToolbar =    findViewById(R.id.Viewpdf_toobar);

        bottom_layout = findViewById(R.id.bottom_layout);
        // Despite the view ID, this button passes the file path to the page-number watermark
        // helper rather than jumping to a page.
        LinearLayout jump_to_page = findViewById(R.id.jumtpo);
        LinearLayout am_deleted_file = findViewById(R.id.delete);

        // Asks for confirmation in the shared dialog, which cannot be cancelled by back or an
        // outside touch, then deletes the file.
        am_deleted_file.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                alert.setContentView(R.layout.delete_dialog);
                alert.setCancelable(false);
                TextView file_name = alert.findViewById(R.id.txt_delete_file);
                Button btn_ok = alert.findViewById(R.id.ok_morphinbutton_dl);
                Button btn_can = alert.findViewById(R.id.btn_cancel_dl);
                // Shows the full path, so the user sees exactly which file will go.
                file_name.setText(String.valueOf(myfile));
                btn_can.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                // On OK the delete runs, after an interstitial when one is loaded.
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code here executes on main thread after user presses button
                        if (interstitialAd != null) {
                            interstitialAd.show(DisplayShareActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    File file= new File(String.valueOf(myfile));
                                    // The recent and favourites entries are keyed by the absolute
                                    // path and are removed before the file itself.
                                    recentDb.deleteTitle(file.getAbsolutePath());
                                    favoritesDb.removeLocation(file.getAbsolutePath());

                                    // File.delete() returns false rather than throwing when the
                                    // file cannot be removed, and that case gets the "Try Again"
                                    // toast.
                                    if (file.delete()){
                                        Toasty.success(DisplayShareActivity.this,"Deleted Successfully!", Toast.LENGTH_SHORT,true).show();
                                        alert.dismiss();
                                        // After a successful delete the dashboard opens 100 ms
                                        // later, once the success toast and dismissal have been
                                        // posted.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {

                                                Intent intent= new Intent(DisplayShareActivity.this,DashBoardActivity.class);
                                                startActivity(intent);
                                            }

                                        }, 100L);                                    }
                                    else {
                                        Toasty.info(DisplayShareActivity.this,"File not Delete Try Again!",Toast.LENGTH_SHORT,true).show();
                                    }

                                    // Dismissed on both outcomes; when the delete succeeded this
                                    // repeats the earlier dismiss.
                                    alert.dismiss();

                                    requestNewInterstitial();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                    Log.d("TAG", "The ad failed to show.");
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        } else {
                            // No ad has loaded yet, so the delete runs at once with the same steps
                            // as the dismissal callback.
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");

                            File file= new File(String.valueOf(myfile));
                            recentDb.deleteTitle(file.getAbsolutePath());
                            favoritesDb.removeLocation(file.getAbsolutePath());

                            if (file.delete()){
                                Toasty.success(DisplayShareActivity.this,"Deleted Successfully!", Toast.LENGTH_SHORT,true).show();
                                alert.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {

                                        Intent intent= new Intent(DisplayShareActivity.this,DashBoardActivity.class);
                                        startActivity(intent);
                                    }

                                }, 100L);
                            }
                            else {
                                Toasty.info(DisplayShareActivity.this,"File not Delete Try Again!",Toast.LENGTH_SHORT,true).show();
                            }
                            alert.dismiss();

                            requestNewInterstitial();
                        }
                    }
                });
                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            }
        });


        // Hides the sheet, then calls the page-number watermark helper with the path, going
        // through an interstitial on every third counted tap.
        jump_to_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                anchorBehavior.setState(5);
                                // userName is a static field of PdfViewActivity; it is set to the
                                // path before the helper runs, and the helper also receives the
                                // path as its argument.
                                userName = String.valueOf(myfile);
                                mWatermarkpagenumber.setWatermark(userName);

                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        anchorBehavior.setState(5);
                        userName = String.valueOf(myfile);
                        mWatermarkpagenumber.setWatermark(userName);

                        requestNewInterstitial();
                    }
                } else {
                    anchorBehavior.setState(5);
                    userName = String.valueOf(myfile);
                    mWatermarkpagenumber.setWatermark(userName);

                    requestNewInterstitial();
                }
            }
        });

        // Title text in the toolbar, filled with the file name further down.
        Ab_textview =    findViewById(R.id.Ab_textview);
        // Everything below builds on the path. Without one the activity shows an error, finishes
        // and returns; the listeners already bound above stay attached to a finishing activity.
        if (sharedPath == null) {
            Toasty.error(this, "File not Open Try Again!", Toast.LENGTH_SHORT, true).show();
            finish();
            return;
        }
        text = sharedPath; // the shared path: the rest of this screen reads it from text
        // All later handlers read this File. String.valueOf(myfile) and getAbsolutePath() both
        // turn it back into a path for the helpers.
        myfile = new File(sharedPath);
        // Found only now, after the path check, and before display() reads it.
        pdfView =    findViewById(R.id.pdfView);
        // Opens the text-extraction fragment with the path under "edttext" and also sets the
        // static userName and filename that the tool screens read.
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            userName= String.valueOf(myfile);
                            filename= String.valueOf(myfile);
                            ExtractTextFragment fragment = new ExtractTextFragment();
                            Bundle args = new Bundle();
                            args.putString("edttext", myfile.getAbsolutePath());
                            fragment.setArguments(args);
                            // openFragment adds the transaction to the back stack, so the system
                            // back key returns from the tool to this viewer.
                            openFragment(fragment);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    userName= String.valueOf(myfile);
                    filename= String.valueOf(myfile);
                    ExtractTextFragment fragment = new ExtractTextFragment();
                    Bundle args = new Bundle();
                    args.putString("edttext", myfile.getAbsolutePath());
                    fragment.setArguments(args);
                    openFragment(fragment);

                    requestNewInterstitial();
                }
            }
        });




        // Opens the PDF-to-image fragment with mflag 1 and no arguments; with nothing in its
        // bundle, the path reaches it only through the static filename and userName.
        extract_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            anchorBehavior.setState(5);
                            userName= String.valueOf(myfile);
                            // mflag is the static that distinguishes this image tool from
                            // save_as_picturess, which sets 2.
                            mflag=1;
                            filename= String.valueOf(myfile);
                            PdfToImageFragment fragment = new PdfToImageFragment();
                            openFragment(fragment);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");

                    anchorBehavior.setState(5);
                    userName= String.valueOf(myfile);
                    mflag=1;
                    filename= String.valueOf(myfile);
                    PdfToImageFragment fragment = new PdfToImageFragment();
                    openFragment(fragment);

                    requestNewInterstitial();
                }
            }
        });




        // Same fragment as extract_images but with mflag 2 and the path also passed under
        // "edttext".
        save_as_picturess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            anchorBehavior.setState(5);
                            userName= String.valueOf(myfile);
                            mflag=2;
                            filename= String.valueOf(myfile);

                            PdfToImageFragment fragment = new PdfToImageFragment();
                            Bundle args = new Bundle();
                            args.putString("edttext", myfile.getAbsolutePath());
                            fragment.setArguments(args);
                            openFragment(fragment);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    anchorBehavior.setState(5);
                    userName= String.valueOf(myfile);
                    mflag=2;
                    filename= String.valueOf(myfile);
                    PdfToImageFragment fragment = new PdfToImageFragment();
                    Bundle args = new Bundle();
                    args.putString("edttext", myfile.getAbsolutePath());
                    fragment.setArguments(args);
                    openFragment(fragment);

                    requestNewInterstitial();
                }
            }
        });


        // Opens the page fragment with flag 1 and "Reorder pages" as its bundle_data.
        et_opnen_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            flag = 1;
                            anchorBehavior.setState(5);
                            RemovePagesFragment fragment = new RemovePagesFragment();
                            Bundle args = new Bundle();
                            args.putString("bundle_data", "Reorder pages");
                            args.putString("edttext", myfile.getAbsolutePath());
                            fragment.setArguments(args);
                            // Hides the sheet and replaces the container through openFragment,
                            // after the ad when one is loaded.
                            openFragment(fragment);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    flag = 1;
                    anchorBehavior.setState(5);
                    RemovePagesFragment fragment = new RemovePagesFragment();
                    Bundle args = new Bundle();
                    args.putString("bundle_data", "Reorder pages");
                    args.putString("edttext", myfile.getAbsolutePath());
                    fragment.setArguments(args);
                    openFragment(fragment);

                    requestNewInterstitial();
                }
            }
        });


        // Opens the page fragment with flag 4 and "Add password"; unprotect sets the same flag,
        // and the two differ only in the bundle_data string.
        protect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            flag = 4;
                            anchorBehavior.setState(5);
                            RemovePagesFragment fragment = new RemovePagesFragment();
                            Bundle args = new Bundle();
                            args.putString("bundle_data", "Add password");
                            args.putString("edttext", myfile.getAbsolutePath());
                            fragment.setArguments(args);
                            openFragment(fragment);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    flag = 4;
                    anchorBehavior.setState(5);
                    RemovePagesFragment fragment = new RemovePagesFragment();
                    Bundle args = new Bundle();
                    args.putString("bundle_data", "Add password");
                    args.putString("edttext", myfile.getAbsolutePath());
                    fragment.setArguments(args);
                    openFragment(fragment);

                    requestNewInterstitial();
                }
            }
        });


        // Opens the compression fragment with flag 2, the path under "edttext" and "Compress PDF"
        // as bundle_data.
        compress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            flag = 2;
                            anchorBehavior.setState(5);
                            Compresspdffragment compresspdffragment = new Compresspdffragment();
                            Bundle args = new Bundle();
                            args.putString("edttext", myfile.getAbsolutePath());
                            args.putString("bundle_data", "Compress PDF");
                            compresspdffragment.setArguments(args);
                            openFragment(compresspdffragment);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    flag = 2;
                    anchorBehavior.setState(5);
                    Compresspdffragment compresspdffragment = new Compresspdffragment();
                    Bundle args = new Bundle();
                    args.putString("edttext", myfile.getAbsolutePath());
                    args.putString("bundle_data", "Compress PDF");
                    compresspdffragment.setArguments(args);
                    openFragment(compresspdffragment);

                    requestNewInterstitial();
                }



            }
        });


        // Unlike the other tools, this does not hide the sheet before the ad; it hides it in the
        // callback, then waits 500 ms before swapping in the merge fragment.
        et_edit_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code here executes on main thread after user presses button
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            anchorBehavior.setState(5);
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            // The bottom bar, banner and toolbar are hidden so
                                            // that the merge fragment fills the screen; onResume
                                            // shows them again only when
                                            // BookMarksFileAdapter.myflag is 1.
                                            bottom_layout.setVisibility(View.GONE);
                                            MergefilesFragment fragment = new MergefilesFragment();
                                            Bundle bundle = new Bundle();

                                            adView.setVisibility(View.GONE);
                                            viewerToolbar.setVisibility(View.GONE);
                                            // Sets the statics that the merge fragment reads: the
                                            // full path and the bare file name.
                                            filename = myfile.getAbsolutePath();
                                            recentfilename=myfile.getName();
                                            // Replaces the container directly with the tag
                                            // "findThisFragment" and, unlike openFragment, adds
                                            // nothing to the back stack.
                                            getSupportFragmentManager().beginTransaction()
                                                    .replace(R.id.fragment_container, fragment, "findThisFragment")
                                                    .commit();
                                        }
                                    }, 500L);


                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    anchorBehavior.setState(5);
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    bottom_layout.setVisibility(View.GONE);
                                    MergefilesFragment fragment = new MergefilesFragment();
                                    Bundle bundle = new Bundle();
                                    adView.setVisibility(View.GONE);
                                    viewerToolbar.setVisibility(View.GONE);
                                    filename = myfile.getAbsolutePath();
                                    recentfilename=myfile.getName();
                                    getSupportFragmentManager().beginTransaction()
                                            .replace(R.id.fragment_container, fragment, "findThisFragment")
                                            .commit();
                                }
                            }, 500L);

                    requestNewInterstitial();
                }
            }
        });


       // Default shared preferences that hold the last metadata values; set before any metadata
       // dialog can open.
       sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Hides the sheet, then opens the metadata editor for the current file, through an ad when
        // one is loaded.
        EditMetaData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            anchorBehavior.setState(5);
                            Editmetadata(myfile);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    anchorBehavior.setState(5);
                    Editmetadata(myfile);

                    requestNewInterstitial();
                }
            }
        });



        // Opens the page fragment with flag 4 and "Remove password" as bundle_data.
        unprotect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            flag = 4;
                            anchorBehavior.setState(5);
                            RemovePagesFragment fragment = new RemovePagesFragment();
                            Bundle args = new Bundle();
                            args.putString("edttext", myfile.getAbsolutePath());
                            args.putString("bundle_data", "Remove password");
                            fragment.setArguments(args);
                            openFragment(fragment);

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    flag = 4;
                    anchorBehavior.setState(5);
                    RemovePagesFragment fragment = new RemovePagesFragment();
                    Bundle args = new Bundle();
                    args.putString("edttext", myfile.getAbsolutePath());
                    args.putString("bundle_data", "Remove password");
                    fragment.setArguments(args);
                    openFragment(fragment);

                    requestNewInterstitial();

                }
            }
        });

        // Stamp and watermark run the same code: both confirm in the shared dialog, then pass the
        // file path to WatermarkUtils.setWatermark.
        stamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);

                // Sets the layout again each time, because delete may have put its own layout into
                // the same dialog.
                alert.setContentView(R.layout.info_dialog);
                alert.setCancelable(false);

                Button ok_btn = (Button) alert.findViewById(R.id.btn_ok_dialog);
                Button cancel_btn = (Button) alert.findViewById(R.id.btn_cancel_inf);
                anchorBehavior.setState(5);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code here executes on main thread after user presses button
                        if (interstitialAd != null) {
                            interstitialAd.show(DisplayShareActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    userName = text;
                                    // The path goes both into the static userName and as the
                                    // argument, so the helper gets it either way.
                                    mWatermarkUtils.setWatermark(userName);
                                    alert.dismiss();

                                    requestNewInterstitial();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                    Log.d("TAG", "The ad failed to show.");
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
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
                alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            }
        });



        // Same flow as stamp: confirm, then hand the path to WatermarkUtils.
        watermark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                anchorBehavior.setState(5);

                alert.setContentView(R.layout.info_dialog);
                alert.setCancelable(false);

                Button ok_btn = (Button) alert.findViewById(R.id.btn_ok_dialog);
                Button cancel_btn = (Button) alert.findViewById(R.id.btn_cancel_inf);
                anchorBehavior.setState(5);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Code here executes on main thread after user presses button
                        if (interstitialAd != null) {
                            interstitialAd.show(DisplayShareActivity.this);
                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    userName = text;
                                    mWatermarkUtils.setWatermark(userName);

                                    alert.dismiss();

                                    requestNewInterstitial();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                    Log.d("TAG", "The ad failed to show.");
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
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
                alert.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            }
        });
        // Despite the view ID, this button opens the bookmarks list for the file.
        LinearLayout ab_delete = findViewById(R.id.ab_delete);

        FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider",
                    new File(myfile.getAbsolutePath()));

        ab_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bookmarks screen reads the path from PdfViewActivity's static openFilePath,
                // so it is set before the activity starts.
                openFilePath=text;
                Intent mydisplay = new Intent(DisplayShareActivity.this, DisplayBookMarks.class);
                startActivity(mydisplay);
            }
        });



        // Restore preferences
        SharedPreferences settings = getSharedPreferences("nightmode", MODE_PRIVATE);
        // Each preference lives in its own file under a key of the same name, and both default to
        // 0, meaning day mode and vertical, when never written.
        mynightmodeshared = settings.getInt("nightmode", 0);
        SharedPreferences ss = getSharedPreferences("swipemode", MODE_PRIVATE);
        swipemode = ss.getInt("swipemode", 0);





        // Keeps the sheet out of state 1 by moving it on to state 3, and refreshes the file name
        // as it slides.
        anchorBehavior.setAnchorSheetCallback(new AnchorSheetBehavior.AnchorSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Every change into state 1 is redirected to state 3 at once.
                if (newState == 1) {
                    anchorBehavior.setState(3);
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {

                ImageView filee = view.findViewById(R.id.iv_image);

                TextView name1 = view.findViewById(R.id.name);
                // The sheet shows the bare file name and rewrites it on each slide callback.
                name1.setText(myfile.getName().toString());
            }
        });

        btnnitmode =    findViewById(R.id.btnnitmode);
        txtmodes = findViewById(R.id.txtmodes);
        // Called only after both preferences are read, pdfView is found and txtmodes exists, since
        // display() reads or writes all of them.
        display();

        LinearLayout nightmode = findViewById(R.id.nightmode);
        LinearLayout swipe = findViewById(R.id.swipe);
        ImageView verticalRotate=findViewById(R.id.vertival_rotate);
        LinearLayout print = findViewById(R.id.print);
        LinearLayout bottomNavLayout = findViewById(R.id.bottomnavlayout);
        LinearLayout linearlayoutbtn=findViewById(R.id.linearlayoutbtn);
        TextView position=findViewById(R.id.position);


        // Toolbar title is the bare name, with the extension still on.
        Ab_textview.setText(String.valueOf(myfile.getName()));
        Toolbar toolbar =    findViewById(R.id.Viewpdf_toobar);


        // A tap on the page closes the tools sheet if it is open; otherwise it alternates between
        // full screen, with toolbar and bottom bar hidden, and the normal layout.
        pdfView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (gone == false) {
                    // When the sheet is open, the tap only closes it and does not enter full
                    // screen.
                    if (toolsSheetShown == 1) {
                        anchorBehavior.setState(5);
                        toolsSheetShown = 0;
                    } else {
                        bottomNavLayout.setVisibility(View.GONE);
                        toolbar.setVisibility(View.GONE);
                        anchorBehavior.setState(5);
                        // FLAG_FULLSCREEN hides the status bar; the next tap clears it again.
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                        pdfView.setSwipeEnabled(true);
                        gone = true;
                    }

                } else {
                    bottomNavLayout.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                      pdfView.setSwipeEnabled(true);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    gone = false;
                }

            }
        });


        String full_file_name =    myfile.getName();
         // Drops the last four characters, which for "notes.pdf" leaves "notes"; a name of fewer
         // than four characters would make substring throw.
         fileTitle = full_file_name.substring(0, full_file_name.length() - 4);

        // Shares the file as application/pdf through FileProvider with fileTitle as subject and a
        // fixed promotional text; every third counted tap goes through an ad.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                File pdfFile = new File(String.valueOf(myfile.getAbsolutePath()));

                                // The authority is the package name plus ".fileprovider".
                                // getUriForFile throws IllegalArgumentException when the file lies
                                // outside the provider's configured paths.
                                Uri pdfUri = FileProvider.getUriForFile(DisplayShareActivity.this, DisplayShareActivity.this.getPackageName()+".fileprovider", pdfFile);
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.setType("application/pdf");
                                share.putExtra(Intent.EXTRA_STREAM, pdfUri);
                                share.putExtra(Intent.EXTRA_SUBJECT, fileTitle);
                                share.putExtra(Intent.EXTRA_TEXT, "Hey, \n\n" + " Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n Get it for free at\n" + "https://play.google.com/store/apps/details?id=" + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                                // The content URI lets the receiving app read the file without
                                // needing a file path.
                                startActivity(share);

                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        File pdfFile = new File(String.valueOf(myfile.getAbsolutePath()));

                        Uri pdfUri = FileProvider.getUriForFile(DisplayShareActivity.this, DisplayShareActivity.this.getPackageName() + ".fileprovider", pdfFile);
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.setType("application/pdf");
                        share.putExtra(Intent.EXTRA_STREAM, pdfUri);
                        share.putExtra(Intent.EXTRA_SUBJECT, fileTitle);
                        share.putExtra(Intent.EXTRA_TEXT, "Hey, \n\n" + " Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n Get it for free at\n" + "https://play.google.com/store/apps/details?id=" + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                        startActivity(share);

                        requestNewInterstitial();
                    }
                } else {
                    // Taps one and two of three share straight away and start no new ad load.
                    File pdfFile = new File(String.valueOf(myfile.getAbsolutePath()));

                    Uri pdfUri = FileProvider.getUriForFile(DisplayShareActivity.this, DisplayShareActivity.this.getPackageName() + ".fileprovider", pdfFile);
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("application/pdf");
                    share.putExtra(Intent.EXTRA_STREAM, pdfUri);
                    share.putExtra(Intent.EXTRA_SUBJECT, fileTitle);
                    share.putExtra(Intent.EXTRA_TEXT, "Hey, \n\n" + " Use this PDF Reader App to View, Read, and Search all PDF Files.\n\n Get it for free at\n" + "https://play.google.com/store/apps/details?id=" + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                    startActivity(share);

                }
            }
        });


        // Flips between horizontal and vertical, keeping the current night state, by reloading the
        // file at the current page. It writes the preferences so the next open uses the same mode,
        // and every third counted tap goes through an ad.
        swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code here executes on main thread after user presses button
                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                anchorBehavior.setState(5);

                                // Night on and vertical becomes night horizontal; both preferences
                                // are written, so display() restores it on the next open.
                                if (nightmodechecker == 1 && swipechecker == 0) {
                                    int pos = pdfView.getCurrentPage();
                                    txtmodes.setText("Light Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(DisplayShareActivity.this)
                                            .nightMode(true)
                                            .swipeHorizontal(true)
                                            .defaultPage(pos)
                                            .spacing(6)
                                            .enableDoubletap(true)
                                            .onLoad(DisplayShareActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                            .load();
                                    SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                                    editor1.putInt("nightmode", 1).apply();
                                    SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                                    editor2.putInt("swipemode", 1).apply();
                                    position.setText("Horizontal");
                                    swipechecker = 1;

                                } else if (nightmodechecker == 1 && swipechecker == 1) {
                                    // Night on and horizontal goes back to vertical; the night
                                    // preference is rewritten as 1 and swipe as 0.
                                    int pos = pdfView.getCurrentPage();
                                    txtmodes.setText("Light Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(DisplayShareActivity.this)
                                            .nightMode(true)
                                            .swipeHorizontal(false)
                                            .defaultPage(pos)
                                            .spacing(6)
                                            .enableDoubletap(true)
                                            .onLoad(DisplayShareActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                            .load();
                                    SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                                    editor1.putInt("nightmode", 1).apply();
                                    SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                                    editor2.putInt("swipemode", 0).apply();
                                    position.setText("Vertical");
                                    swipechecker = 0;
                                } else if (nightmodechecker == 0 && swipechecker == 0) {
                                    // Day and vertical becomes day horizontal; both preferences
                                    // are written.
                                    int pos = pdfView.getCurrentPage();
                                    txtmodes.setText("Dark Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(DisplayShareActivity.this)
                                            .nightMode(false)
                                            .swipeHorizontal(true)
                                            .spacing(6)
                                            .defaultPage(pos)
                                            .enableDoubletap(true)
                                            .onLoad(DisplayShareActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                            .load();
                                    SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                                    editor1.putInt("nightmode", 0).apply();
                                    SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                                    editor2.putInt("swipemode", 1).apply();
                                    swipechecker = 1;
                                    position.setText("Horizontal");

                                } else if (swipechecker == 0) {
                                    int pos = pdfView.getCurrentPage();
                                    txtmodes.setText("Dark Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    position.setText("Horizontal");
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(DisplayShareActivity.this)
                                            .nightMode(false)
                                            .spacing(6)
                                            .swipeHorizontal(true)
                                            .defaultPage(pos)
                                            .enableDoubletap(true)
                                            .onLoad(DisplayShareActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                            .load();
                                    SharedPreferences.Editor editor = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                                    editor.putInt("swipemode", 1).apply();
                                    swipechecker = 1;
                                } else {
                                    // Day and horizontal goes back to vertical; only the swipe
                                    // preference is written, the night one is left as is.
                                    int pos = pdfView.getCurrentPage();
                                    txtmodes.setText("Dark Mode ");
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    position.setText("Vertical");
                                    pdfView.fromFile(new File(String.valueOf(myfile)))
                                            .onPageChange(DisplayShareActivity.this)
                                            .nightMode(false)
                                            .spacing(6)
                                            .swipeHorizontal(false)
                                            .defaultPage(pos)
                                            .enableDoubletap(true)
                                            .onLoad(DisplayShareActivity.this)
                                            .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                            .load();
                                    SharedPreferences.Editor editor = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                                    editor.putInt("swipemode", 0).apply();
                                    swipechecker = 0;
                                }


                                // The next ad is requested only after the swipe change has been
                                // applied.
                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // No ad is loaded yet: the same table of cases runs at once.
                        anchorBehavior.setState(5);
                        if (nightmodechecker == 1 && swipechecker == 0) {
                            int pos = pdfView.getCurrentPage();
                            txtmodes.setText("Light Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(DisplayShareActivity.this)
                                    .nightMode(true)
                                    .spacing(6)
                                    .swipeHorizontal(true)
                                    .defaultPage(pos)
                                    .enableDoubletap(true)
                                    .onLoad(DisplayShareActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                    .load();
                            SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                            editor1.putInt("nightmode", 1).apply();
                            SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                            editor2.putInt("swipemode", 1).apply();
                            position.setText("Horizontal");
                            swipechecker = 1;

                        } else if (nightmodechecker == 1 && swipechecker == 1) {
                            int pos = pdfView.getCurrentPage();
                            txtmodes.setText("Light Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(DisplayShareActivity.this)
                                    .nightMode(true)
                                    .swipeHorizontal(false)
                                    .spacing(6)
                                    .defaultPage(pos)
                                    .enableDoubletap(true)
                                    .onLoad(DisplayShareActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                    .load();
                            SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                            editor1.putInt("nightmode", 1).apply();
                            SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                            editor2.putInt("swipemode", 0).apply();
                            position.setText("Vertical");
                            swipechecker = 0;
                        } else if (nightmodechecker == 0 && swipechecker == 0) {
                            int pos = pdfView.getCurrentPage();
                            txtmodes.setText("Dark Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(DisplayShareActivity.this)
                                    .nightMode(false)
                                    .swipeHorizontal(true)
                                    .spacing(6)
                                    .defaultPage(pos)
                                    .enableDoubletap(true)
                                    .onLoad(DisplayShareActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                    .load();
                            SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                            editor1.putInt("nightmode", 0).apply();
                            SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                            editor2.putInt("swipemode", 1).apply();
                            swipechecker = 1;
                            position.setText("Horizontal");

                        } else if (swipechecker == 0) {
                            int pos = pdfView.getCurrentPage();
                            txtmodes.setText("Dark Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            position.setText("Horizontal");
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(DisplayShareActivity.this)
                                    .nightMode(false)
                                    .swipeHorizontal(true)
                                    .spacing(6)
                                    .defaultPage(pos)
                                    .enableDoubletap(true)
                                    .onLoad(DisplayShareActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                    .load();
                            SharedPreferences.Editor editor = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                            editor.putInt("swipemode", 1).apply();
                            swipechecker = 1;
                        } else {
                            int pos = pdfView.getCurrentPage();
                            txtmodes.setText("Dark Mode ");
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            position.setText("Vertical");
                            pdfView.fromFile(new File(String.valueOf(myfile)))
                                    .onPageChange(DisplayShareActivity.this)
                                    .nightMode(false)
                                    .spacing(6)
                                    .swipeHorizontal(false)
                                    .defaultPage(pos)
                                    .enableDoubletap(true)
                                  .onLoad(DisplayShareActivity.this)
                                    .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                    .load();
                            SharedPreferences.Editor editor = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                            editor.putInt("swipemode", 0).apply();
                            swipechecker = 0;

                        }

                        requestNewInterstitial();
                    }
                } else {
                    // Taps one and two of three run the swipe toggle directly, with the same five
                    // cases.
                    anchorBehavior.setState(5);
                    if (nightmodechecker == 1 && swipechecker == 0) {
                        int pos = pdfView.getCurrentPage();
                        txtmodes.setText("Light Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(DisplayShareActivity.this)
                                .nightMode(true)
                                .swipeHorizontal(true)
                                .defaultPage(pos)
                                .spacing(6)
                                .enableDoubletap(true)
                                .onLoad(DisplayShareActivity.this)
                                .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                .load();
                        SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                        editor1.putInt("nightmode", 1).apply();
                        SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                        editor2.putInt("swipemode", 1).apply();
                        position.setText("Horizontal");
                        swipechecker = 1;

                    } else if (nightmodechecker == 1 && swipechecker == 1) {
                        int pos = pdfView.getCurrentPage();
                        txtmodes.setText("Light Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(DisplayShareActivity.this)
                                .nightMode(true)
                                .swipeHorizontal(false)
                                .defaultPage(pos)
                                .spacing(6)
                                .enableDoubletap(true)
                                .onLoad(DisplayShareActivity.this)
                                .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                .load();
                        SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                        editor1.putInt("nightmode", 1).apply();
                        SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                        editor2.putInt("swipemode", 0).apply();
                        position.setText("Vertical");
                        swipechecker = 0;
                    } else if (nightmodechecker == 0 && swipechecker == 0) {
                        int pos = pdfView.getCurrentPage();
                        txtmodes.setText("Dark Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(DisplayShareActivity.this)
                                .nightMode(false)
                                .swipeHorizontal(true)
                                .spacing(6)
                                .defaultPage(pos)
                                .enableDoubletap(true)
                                .onLoad(DisplayShareActivity.this)
                                .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                .load();
                        SharedPreferences.Editor editor1 = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                        editor1.putInt("nightmode", 0).apply();
                        SharedPreferences.Editor editor2 = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                        editor2.putInt("swipemode", 1).apply();
                        swipechecker = 1;
                        position.setText("Horizontal");

                    } else if (swipechecker == 0) {
                        int pos = pdfView.getCurrentPage();
                        txtmodes.setText("Dark Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        position.setText("Horizontal");
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(DisplayShareActivity.this)
                                .nightMode(false)
                                .swipeHorizontal(true)
                                .spacing(6)
                                .defaultPage(pos)
                                .enableDoubletap(true)
                                .onLoad(DisplayShareActivity.this)
                                .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                .load();
                        SharedPreferences.Editor editor = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                        editor.putInt("swipemode", 1).apply();
                        swipechecker = 1;
                    } else {
                        int pos = pdfView.getCurrentPage();
                        txtmodes.setText("Dark Mode ");
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        position.setText("Vertical");
                        pdfView.fromFile(new File(String.valueOf(myfile)))
                                .onPageChange(DisplayShareActivity.this)
                                .nightMode(false)
                                .spacing(6)
                                .swipeHorizontal(false)
                                .defaultPage(pos)
                                .enableDoubletap(true)
                                .onLoad(DisplayShareActivity.this)
                                .scrollHandle(new CustomScrollHandlee(DisplayShareActivity.this))
                                .load();
                        SharedPreferences.Editor editor = getSharedPreferences("swipemode", MODE_PRIVATE).edit();
                        editor.putInt("swipemode", 0).apply();
                        swipechecker = 0;
                    }
                }
            }
        });


        // Sends the file to the system print service, after an interstitial on every tap when one
        // is loaded.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code here executes on main thread after user presses button
                if (interstitialAd != null) {
                    interstitialAd.show(DisplayShareActivity.this);
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.

                            doPrint(myfile.getAbsolutePath());

                            requestNewInterstitial();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                } else {
                    doPrint(myfile.getAbsolutePath());

                    requestNewInterstitial();
                }
            }
        });

        // Flips night rendering without reloading the file: setNightMode plus loadPages redraws
        // the pages in the new mode, so the position stays. It saves the new state under
        // "nightmode", and every third counted tap goes through an ad.
        nightmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code here executes on main thread after user presses button

                adflag++;
                if (adflag == 3) {

                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                if (nightmodechecker == 0) {
                                    int pos = pdfView.getCurrentPage();
                                    txtmodes.setText("Light Mode ");
                                    // loadPages redraws the visible pages with the new setting; a
                                    // fromFile reload is not needed to apply it.
                                    pdfView.setNightMode(true);
                                    pdfView.loadPages();
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                                    editor.putInt("nightmode", 1).apply();
                                    nightmodechecker = 1;

                                } else {


                                    int pos = pdfView.getCurrentPage();
                                    SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                                    editor.putInt("nightmode", 0).apply();
                                    pdfView.setNightMode(false);
                                    pdfView.loadPages();
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    // The icon is reset to the dark-mode image only when leaving
                                    // night mode; entering it leaves the icon as it is.
                                    btnnitmode.setImageResource(R.drawable.darkmode);
                                    txtmodes.setText("Dark Mode ");

                                    nightmodechecker = 0;

                                }


                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // No ad loaded yet: toggle directly and request one.
                        if (nightmodechecker == 0) {
                            int pos = pdfView.getCurrentPage();
                            txtmodes.setText("Light Mode ");
                            pdfView.setNightMode(true);
                            pdfView.loadPages();
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                            editor.putInt("nightmode", 1).apply();
                            nightmodechecker = 1;

                        } else {


                            int pos = pdfView.getCurrentPage();
                            SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                            editor.putInt("nightmode", 0).apply();
                            pdfView.setNightMode(false);
                            pdfView.loadPages();
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            btnnitmode.setImageResource(R.drawable.darkmode);
                            txtmodes.setText("Dark Mode ");

                            nightmodechecker = 0;

                        }


                        requestNewInterstitial();
                    }
                } else {


                    // Taps one and two of three toggle with no ad.
                    if (nightmodechecker == 0) {
                        int pos = pdfView.getCurrentPage();
                        txtmodes.setText("Light Mode ");
                        pdfView.setNightMode(true);
                        pdfView.loadPages();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                        editor.putInt("nightmode", 1).apply();
                        nightmodechecker = 1;

                    } else {


                        int pos = pdfView.getCurrentPage();
                        SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                        editor.putInt("nightmode", 0).apply();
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


        // Same toggle as the night mode row, but it first hides the tools sheet in every path.
        btnnitmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.

                                anchorBehavior.setState(5);

                                if (nightmodechecker == 0) {
                                    txtmodes.setText("Light Mode ");
                                    int pos = pdfView.getCurrentPage();
                                    pdfView.setNightMode(true);
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                                    pdfView.loadPages();
                                    SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                                    editor.putInt("nightmode", 1).apply();
                                    nightmodechecker = 1;

                                } else {

                                    int pos = pdfView.getCurrentPage();
                                    pdfView.setNightMode(false);
                                    pdfView.loadPages();

                                    SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                                    editor.putInt("nightmode", 0).apply();
                                    viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                    txtmodes.setText("Dark Mode ");
                                    btnnitmode.setImageResource(R.drawable.darkmode);
                                    nightmodechecker = 0;

                                }


                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {

                        anchorBehavior.setState(5);
                        if (nightmodechecker == 0) {
                            txtmodes.setText("Light Mode ");
                            int pos = pdfView.getCurrentPage();
                            pdfView.setNightMode(true);
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                            pdfView.loadPages();
                            SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                            editor.putInt("nightmode", 1).apply();
                            nightmodechecker = 1;

                        } else {

                            int pos = pdfView.getCurrentPage();
                            pdfView.setNightMode(false);
                            pdfView.loadPages();

                            SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                            editor.putInt("nightmode", 0).apply();
                            viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                            txtmodes.setText("Dark Mode ");
                            btnnitmode.setImageResource(R.drawable.darkmode);
                            nightmodechecker = 0;

                        }


                        requestNewInterstitial();
                    }
                } else {

                    // Taps one and two of three hide the sheet and toggle with no ad.
                    anchorBehavior.setState(5);
                    if (nightmodechecker == 0) {
                        txtmodes.setText("Light Mode ");
                        int pos = pdfView.getCurrentPage();
                        pdfView.setNightMode(true);
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.fullblack));
                        pdfView.loadPages();
                        SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                        editor.putInt("nightmode", 1).apply();
                        nightmodechecker = 1;

                    } else {

                        pdfView.setNightMode(false);
                        pdfView.loadPages();

                        SharedPreferences.Editor editor = getSharedPreferences("nightmode", MODE_PRIVATE).edit();
                        editor.putInt("nightmode", 0).apply();
                        viewerLayout.setBackgroundColor(getResources().getColor(R.color.white));
                        txtmodes.setText("Dark Mode ");
                        btnnitmode.setImageResource(R.drawable.darkmode);
                        nightmodechecker = 0;

                    }

                }
            }
        });

        // Counts pages with iText for the page-number dialog; on an IOException the trace is
        // printed and totalPages stays 0.
        try {
            PdfReader reader = new PdfReader(text);
            totalPages = reader.getNumberOfPages();
            // The reader is closed right after counting, since only the count is kept.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }






        // Opens a dialog asking for a bookmark name and saves it with the current page; every
        // third counted tap goes through an ad.
        btnbookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                anchorBehavior.setState(5);
                                // A new dialog on each tap, not the shared alert, so a bookmark
                                // prompt never replaces another dialog's layout.
                                final Dialog dialog = new Dialog(DisplayShareActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_two);
                                dialog.setCancelable(false);

                                final EditText et_pagenumber = dialog.findViewById(R.id.EtTitle);
                                Button cancel = dialog.findViewById(R.id.Cancel);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                Button saveBtn = dialog.findViewById(R.id.Ok);
                                saveBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Code here executes on main thread after user presses button
                                        if (et_pagenumber.getText().toString().isEmpty()) {
                                            // An empty field only shows a toast and leaves the
                                            // dialog open.
                                            Toasty.info(DisplayShareActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                        } else {
                                            String entered_book = et_pagenumber.getText().toString();

                                            // Saves the path, the typed text and the page as
                                            // one-based text: viewing page index 4 stores "5",
                                            // which display() turns back into index 4.
                                            bookmarksDb.savehistory(new ModelClassFavoruiteDB(myfile.getAbsolutePath(), entered_book, String.valueOf(pdfView.getCurrentPage() + 1)));
                                            Toasty.success(DisplayShareActivity.this, "Added to Bookmark", Toast.LENGTH_SHORT, true).show();
                                            dialog.dismiss();

                                        }

                                    }
                                });
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {

                        // No ad loaded yet: show the bookmark dialog at once.
                        anchorBehavior.setState(5);
                        final Dialog dialog = new Dialog(DisplayShareActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_two);
                        dialog.setCancelable(false);

                        final EditText et_pagenumber = dialog.findViewById(R.id.EtTitle);
                        Button cancel = dialog.findViewById(R.id.Cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        Button saveBtn = dialog.findViewById(R.id.Ok);
                        saveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Code here executes on main thread after user presses button
                                if (et_pagenumber.getText().toString().isEmpty()) {
                                    Toasty.info(DisplayShareActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                } else {
                                    String entered_book = et_pagenumber.getText().toString();

                                    bookmarksDb.savehistory(new ModelClassFavoruiteDB(myfile.getAbsolutePath(), entered_book, String.valueOf(pdfView.getCurrentPage() + 1)));
                                    Toasty.success(DisplayShareActivity.this, "Added to Bookmark", Toast.LENGTH_SHORT, true).show();
                                    dialog.dismiss();

                                }

                            }
                        });
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        requestNewInterstitial();
                    }
                } else {

                    // Taps one and two of three open the dialog directly and start no ad load.
                    anchorBehavior.setState(5);
                    final Dialog dialog = new Dialog(DisplayShareActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_two);
                    dialog.setCancelable(false);

                    final EditText et_pagenumber = dialog.findViewById(R.id.EtTitle);
                    Button cancel = dialog.findViewById(R.id.Cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Button saveBtn = dialog.findViewById(R.id.Ok);
                    saveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Code here executes on main thread after user presses button
                            if (et_pagenumber.getText().toString().isEmpty()) {
                                Toasty.info(DisplayShareActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                            } else {
                                String entered_book = et_pagenumber.getText().toString();

                                bookmarksDb.savehistory(new ModelClassFavoruiteDB(myfile.getAbsolutePath(), entered_book, String.valueOf(pdfView.getCurrentPage() + 1)));
                                Toasty.success(DisplayShareActivity.this, "Added to Bookmark", Toast.LENGTH_SHORT, true).show();
                                dialog.dismiss();

                            }

                        }
                    });
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }

        });


        // Button that opens the go-to-page dialog.
        BtnPgeNum = findViewById(R.id.btnpagenum);


        // Asks for a one-based page number and jumps to it; every third counted tap goes through
        // an ad.
        BtnPgeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adflag++;
                if (adflag == 3) {
                    adflag = 0;
                    if (interstitialAd != null) {
                        interstitialAd.show(DisplayShareActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                adflag = 0;
                                // Hides the sheet, then builds a fresh dialog for the page number.
                                anchorBehavior.setState(5);
                                final Dialog dialog = new Dialog(DisplayShareActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.custom_dialog_one);
                                dialog.setCancelable(false);

                                final EditText et_pagenumber = (EditText) dialog.findViewById(R.id.EtTitle);
                                Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                                cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });

                                Button saveBtn = (Button) dialog.findViewById(R.id.btn_ok);
                                saveBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Code here executes on main thread after user presses button
                                        if (et_pagenumber.getText().toString().isEmpty()) {
                                            Toasty.info(DisplayShareActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                        } else {

                                            // Numbers above the iText page count are refused with
                                            // a toast; with totalPages 10, typing 11 is refused
                                            // and 3 jumps.
                                            if (Integer.valueOf(et_pagenumber.getText().toString()) > totalPages) {
                                                Toasty.error(DisplayShareActivity.this, "Sorry You enter incorrect Page no Try Again :(", Toast.LENGTH_LONG).show();
                                            } else {
                                                // jumpTo takes a zero-based index, so typing 3 jumps
                                                // to index 2.
                                                pdfView.jumpTo(Integer.parseInt(et_pagenumber.getText().toString()) - 1);
                                            }
                                            // Dismissed whether or not the jump happened.
                                            dialog.dismiss();

                                        }

                                    }
                                });
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                requestNewInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show (e.g. an ad already used): the user's action runs all the same
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // No ad loaded yet: open the page-number dialog directly.
                        anchorBehavior.setState(5);
                        final Dialog dialog = new Dialog(DisplayShareActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.custom_dialog_one);
                        dialog.setCancelable(false);

                        final EditText et_pagenumber = (EditText) dialog.findViewById(R.id.EtTitle);
                        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        Button saveBtn = (Button) dialog.findViewById(R.id.btn_ok);
                        saveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Code here executes on main thread after user presses button
                                if (et_pagenumber.getText().toString().isEmpty()) {
                                    Toasty.info(DisplayShareActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                                } else {

                                    if (Integer.valueOf(et_pagenumber.getText().toString()) > totalPages) {
                                        Toasty.error(DisplayShareActivity.this, "Sorry You enter incorrect Page no Try Again :(", Toast.LENGTH_LONG).show();
                                    } else {
                                        pdfView.jumpTo(Integer.parseInt(et_pagenumber.getText().toString()) - 1);
                                    }
                                    dialog.dismiss();

                                }

                            }
                        });
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        requestNewInterstitial();
                    }
                } else {

                    // Taps one and two of three open the page-number dialog with no ad.
                    anchorBehavior.setState(5);
                    final Dialog dialog = new Dialog(DisplayShareActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.custom_dialog_one);
                    dialog.setCancelable(false);

                    final EditText et_pagenumber = (EditText) dialog.findViewById(R.id.EtTitle);
                    Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    Button saveBtn = (Button) dialog.findViewById(R.id.btn_ok);
                    saveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Code here executes on main thread after user presses button
                            if (et_pagenumber.getText().toString().isEmpty()) {
                                Toasty.info(DisplayShareActivity.this, "Please Enter Page Number", Toast.LENGTH_SHORT, true).show();
                            } else {

                                if (Integer.valueOf(et_pagenumber.getText().toString()) > totalPages) {
                                    Toasty.error(DisplayShareActivity.this, "Sorry You enter incorrect Page no Try Again :(", Toast.LENGTH_LONG).show();
                                } else {
                                    pdfView.jumpTo(Integer.parseInt(et_pagenumber.getText().toString()) - 1);
                                }
                                dialog.dismiss();

                            }

                        }
                    });
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

            }
        });
    }

    /**
     * Starts an asynchronous interstitial load with the unit ID from resources. On success the
     * field is replaced; on failure only the message is logged and the field keeps its earlier ad.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this,getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The interstitialAd reference stays null until
                        // an ad is loaded.
                        interstitialAd = ad;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Failures are logged under TAG and nothing is retried here; the next
                        // action that calls this method tries again.
                        Log.i(TAG, loadAdError.getMessage());

                    }
                });


    }

    /**
     * Shows a metadata form and, on confirm, writes a copy of the file with the new metadata. The
     * form is prefilled from the default preferences. Author, creator, subject and keywords are
     * saved back there, while the title is used only for this copy.
     */
    public void  Editmetadata(File myfile){

        // Puts the path in the static userName, which the reader further down opens.
        userName = myfile.getAbsolutePath();
        File pdffile = new File(userName);

        // helper_pdf takes its backup before the dialog opens, and the temp helpers after a
        // successful write.
        helper_pdf.pdf_backup(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View promptsView = View.inflate(this, R.layout.dialog_meta_title, null);

        final EditText et1= promptsView.findViewById(R.id.metaTitle);
        // Reads "title" for prefilling, though the confirm handler never writes that key.
        et1.setText(sharedPref.getString("title", ""));

        final EditText et2= promptsView.findViewById(R.id.metaAuthor);
        et2.setText(sharedPref.getString("metaAuthor", ""));

        final EditText et3= promptsView.findViewById(R.id.metaCreator);
        // Creator falls back to "PDF Creator using iText" until the user saves another value.
        et3.setText(sharedPref.getString("metaCreator", "PDF Creator using iText"));

        final EditText et4 = promptsView.findViewById(R.id.metaSubject);
        et4.setText(sharedPref.getString("metaSubject", ""));

        final EditText et5= promptsView.findViewById(R.id.metaKeywords);
        et5.setText(sharedPref.getString("metaKeywords", ""));


        builder.setView(promptsView);
        builder.setTitle(R.string.settings_prefMeta);

        // Writes the copy on the main thread inside the click handler, so a large file blocks the
        // UI while it is copied.
        builder.setPositiveButton(getString(R.string.toast_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The title is taken straight from the field and not stored.
                String title2 = et1.getText().toString().trim();
                String author2 = et2. getText().toString().trim();
                sharedPref.edit().putString("metaAuthor", author2).apply();

                String creator = et3. getText().toString().trim();
                sharedPref.edit().putString("metaCreator", creator).apply();

                String subject = et4.getText().toString().trim();
                sharedPref.edit().putString("metaSubject", subject).apply();


                String keywords = et5.getText().toString().trim();
                sharedPref.edit().putString("metaKeywords", keywords).apply();

                // Reads back the values just saved, so they equal the trimmed field text.
                String author = sharedPref.getString("metaAuthor", "");
                String creator1 = sharedPref.getString("metaCreator", "PDF Creator using iText");
                String subject1 = sharedPref.getString("metaSubject", "");
                String keywords1= sharedPref.getString("metaKeywords", "");

                // A fixed file at the external storage root; FileOutputStream truncates it, so
                // each edit overwrites the previous output.
                String path = Environment.getExternalStorageDirectory()+"/Edited_metadata.pdf";

                PdfReader reader = null;
                // try-with-resources closes the output stream even when copying fails.
                try (FileOutputStream out = new FileOutputStream(path)) {
                    Document document = new Document();
                    // PdfCopy imports whole pages from the reader into the new document, keeping
                    // their content.
                    PdfCopy copy = new PdfCopy(document, out);
                    document.open();
                    reader = new PdfReader(userName);
                    int n = reader.getNumberOfPages();
                    // iText pages are one-based: the pre-increment makes n = 3 import pages 1, 2
                    // and 3.
                    for (int page = 0; page < n; ) {
                        copy.addPage(copy.getImportedPage(reader, ++page));
                    }

                    //metadata-----------------------

                    document.addTitle(title2);
                    // The metadata is added to the Document after the pages and before close(),
                    // which finishes the file.
                    document.addAuthor(author);
                    document.addSubject(subject1);
                    document.addKeywords(keywords1);
                    document.addCreator(creator1);


                    document.close();
                    // Success is shown through helper_pdf with mylayout, then both temp copies are
                    // deleted.
                    helper_pdf.pdf_success(DisplayShareActivity.this, mylayout);
                    helper_pdf.pdf_deleteTemp_1(DisplayShareActivity.this);
                    helper_pdf.pdf_deleteTemp_2(DisplayShareActivity.this);
                } catch (Exception e) {
                    // Any failure, from opening, copying or closing, ends in the same toast.
                    Toasty.error(DisplayShareActivity.this, "File not Saved Try Again!", Toast.LENGTH_SHORT,true).show();
                } finally {
                    // The reader is null when the failure happened before it was opened, hence the
                    // check.
                    if (reader != null) {
                        reader.close();
                    }
                }
            }});
        // Cancel closes the dialog without writing anything.
        builder.setNegativeButton(getString(R.string.toast_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog= builder.create();
        dialog.show();

    }

    /**
     * Shows a tool fragment in the viewer's container. It goes onto the back stack so the back key
     * returns here. commitAllowingStateLoss does not throw when the activity state has already
     * been saved, which matters when this runs from an ad callback.
     */
    private void openFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        // Detaching and re-attaching the same fragment within the transaction makes it rebuild its
        // view.
        transaction.detach(fragment);
        transaction.attach(fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Label under the tools icon; the tools handler resets its colour when the sheet closes.
     */
    TextView txt_tools;
    private HashMap<String, String> metaMap;
    /**
     * Toolbar title, set to the file name in onCreate.
     */
    public TextView Ab_textview;
    /**
     * Static container reference, filled in onCreate.
     */
    public static FrameLayout mylayouty;
    /**
     * Default preferences behind the metadata form; set in onCreate before the button can open it.
     */
    private SharedPreferences sharedPref;

    /**
     * Used by display() to strip a password from an encrypted file.
     */
    private PDFEncryptionUtility pdfEncryptionUtility;

    /**
     * Used by display() to test whether the file is encrypted.
     */
    private PDFUtils mPDFUtils;

    /**
     * Container found in onCreate that holds the banner listener runnable.
     */
    private FrameLayout adContainerView;



    /**
     * Runs after each fromFile(...).load() in this class and logs the document outline.
     */
    @Override
    public void loadComplete(int nbPages) {
        pdfView.getDocumentMeta();
        // Starts the outline at depth one, with the prefix "-".
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    /**
     * Walks the outline depth-first and logs each entry with one more dash per level, so a chapter
     * at the top logs "- Intro, p 0" and its child "-- Part, p 2". Page indexes are zero-based.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            // Recursion depth equals the outline depth; an entry without children ends that
            // branch.
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }


    /**
     * Back first leaves an open merge fragment, then closes the tools sheet, and only then
     * finishes this activity.
     */
    @Override
    public void onBackPressed() {
        if (MergefilesFragment.fileopener == 1) {
            // The default back pops the fragment stack when the merge flow is open, and the mark
            // is cleared.
            super.onBackPressed();
            MergefilesFragment.fileopener = 0;
        } else if (toolsSheetShown == 1) {
            // An open sheet is hidden rather than leaving the screen.
            anchorBehavior.setState(5);
            toolsSheetShown = 0;
        } else {
            // Finishes rather than calling the default back.
            this.finish();
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Nothing is done per page; the handlers read the position on demand through getCurrentPage().
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    /**
     * Prints the file as it is: the adapter copies its bytes unchanged to the print framework,
     * which does the layout.
     */
    private void doPrint(String filePath) {

        // Get a PrintManager instance
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // The job name is the app name followed by " Document".
        String jobName = getString(R.string.app_name) + " Document";

        // Pass in the adapter that copies the PDF file to the printer
        printManager.print(jobName, new PrintDocumentAdapter() {
            // Streams the whole file into the destination descriptor the print framework supplies.
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {

                InputStream input = null;
                OutputStream output = null;

                try {

                    input = new FileInputStream(filePath);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    // Copies in 1024-byte chunks: a 2,500-byte file is written as 1024, 1024 and
                    // 452 bytes.
                    byte[] buf = new byte[1024];
                    int bytesRead;

                    // read returns -1 at end of stream, which stops the loop.
                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);

                    }

                    // Reports ALL_PAGES whatever range was requested, since the full file was
                    // written.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                } catch (FileNotFoundException e) {
                    // A missing file and any other error both end the write with the exception
                    // message.
                    callback.onWriteFailed(e.getMessage());
                } catch (Exception e) {
                    callback.onWriteFailed(e.getMessage());
                } finally {
                    // Both streams are closed whatever happened; an error on close is only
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

            // Finishes layout at once unless it was cancelled, describing the output as a
            // document.
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
                // A cancelled layout must be reported as cancelled and not go on to finish.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                    return;
                }

                // The info is built without a page count, so the framework treats the count as
                // unknown.
                PrintDocumentInfo build = new PrintDocumentInfo.Builder("Name of file")
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build();
                // true reports that the layout changed, so the framework goes on to request a
                // write.
                callback.onLayoutFinished(build, true);


            }
        }, null);
    }


    /**
     * Renders each page of a PDF to a bitmap with the platform PdfRenderer and returns them in
     * page order. On any exception the stack trace is printed and the pages rendered so far are
     * returned.
     */
    private ArrayList<Bitmap> pdfToBitmap(File pdfFile) {

        ArrayList<Bitmap> bitmaps = new ArrayList<>();

        try {

            // The file is opened read-only, which is all that rendering needs.
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY));

            Bitmap bitmap;
            final int pageCount = renderer.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                PdfRenderer.Page page = renderer.openPage(i);

                // densityDpi / 72 is integer division done before the multiply: at 420 dpi the
                // factor is 5, so a 612 by 792 point page becomes 3060 by 3960 pixels.
                int width = getResources().getDisplayMetrics().densityDpi / 72 * page.getWidth();
                int height = getResources().getDisplayMetrics().densityDpi / 72 * page.getHeight();
                // ARGB_8888 takes 4 bytes per pixel, so a 3060 by 3960 page holds 48,470,400
                // bytes, and every rendered page stays in the list.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                // The null clip and null transform render the whole page scaled to fill the
                // bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);


                // Each page is closed after rendering, since PdfRenderer keeps only one page open
                // at a time.
                bitmaps.add(bitmap);

                // close the page
                page.close();
            }
            // close the renderer
            renderer.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmaps;

    }

    /**
     * Opens a read-only descriptor for the file, or returns null after printing the trace when the
     * file is not found.
     */
    public static ParcelFileDescriptor openFile(File file) {
        try {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static ArrayList<Bitmap> my;


}
