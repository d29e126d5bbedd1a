/*
 * Shows a list that mixes document files with ready-made native ad views, choosing each row's
 * layout from the runtime class of its element in one static list. Binding a file row fills in its
 * name, size and modified time and wires up its taps. The row body waits one second for a Facebook
 * or AdMob interstitial, then records the file in recent history if it is absent and opens
 * PdfViewActivity, while the heart icons toggle FavoritesDb. The three-dot menu opens a
 * bottom-anchored dialog with open, share, rename, print, copy-location and delete actions, plus a
 * first-page thumbnail rendered by Pdfium.
 */
package com.ralvalor.pdfreader.alldocumentviewer.filestorage;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Elements of images decide the row kind: a LinearLayout is an AdMob ad and a NativeAdLayout is a
 * Facebook ad. Anything else must be a File, since the file branch and the menu cast it to one.
 */
public class PdfFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for NativeAdLayout elements; onCreateViewHolder and onBindViewHolder switch on the
     * three type constants, so their values must stay distinct.
     */
    public static final int FacebookNativeAdViewType = 2;
    public static final int AdmobNativeAdViewType = 3;
    /**
     * The one list behind every instance: being static, it is replaced for all adapters at once by
     * the constructor and updateList. Rename and delete edit it in place through set and remove,
     * which changes the caller's list object as well.
     */
    private static ArrayList<Object> images;
    /**
     * View type for file rows. onBindViewHolder declares a local of the same name, which is why
     * its case label qualifies this constant with the class name.
     */
    public static final int itemViewType = 1;
    String formattedDateString;
    SimpleDateFormat formatter;
    /**
     * The menu dialog opened most recently; each BottomSheetCall replaces it, and every sheet
     * action dismisses it through this field, so actions close whichever sheet is current.
     */
    Dialog mBottomSheetDialog;
    /**
     * Notified after a file is first added to recent history, so a list built on that adapter can
     * reload.
     */
    RecentFileAdapter recentFileAdapter;
    /**
     * Both helpers are reassigned on every file-row bind, and BottomSheetCall reassigns recentDb;
     * listeners read the fields at click time, so they use the latest instances rather than those
     * of their own bind.
     */
    RecentDb recentDb;
    FavoritesDb favoritesDb;
    /**
     * Share subject: the file name minus its last four characters, set each time the menu opens.
     */
    String mystring;
    private OnItemClick mCallback;
    /**
     * Cast to Activity when the AdMob interstitial is shown from the row-tap path.
     */
    private Context activityContext;
    /**
     * Latest AdMob interstitial delivered by requestNewInterstitial; null until a load succeeds,
     * and a failed load leaves the previous value in place.
     */
    private InterstitialAd interstitialAd;
    private InterstitialAdListener interstitialAdListener, interstitialAdListenermainlaouy;
    private com.facebook.ads.InterstitialAd interstitialAdfb;

    String label;
    /**
     * Context behind every dialog, intent, toast, database helper, FileProvider lookup and ad
     * request in this adapter.
     */
    Context image_context;
    /**
     * Holds the first-page thumbnail of the file whose menu was opened last.
     */
    private Bitmap bmp;
    /**
     * Facebook interstitial replaced on every file-row bind; a row tap loads and shows whichever
     * instance the most recent bind stored, not one tied to that row.
     */
    com.facebook.ads.InterstitialAd interstitialAdmainlaouy;

    public ArrayList<String> selectedImages;
    private String mylatestpath;
    /**
     * Content URI of a file, overwritten by each bind and by each opening of the menu.
     */
    Uri photoURI;
    BasicFileAttributes attr;
    /**
     * Set to 1 when the heart icon adds a favorite and to 0 when it removes one.
     */
    int flag = 0;
    int checker = 0;

    /**
     * Swaps the backing list without notifying, so the RecyclerView keeps its current rows until
     * notifyDataSetChanged or a similar call follows.
     */
    public static void updateList(ArrayList<Object> files_model) {
        PdfFileAdapter.images = files_model;
    }

    private String path;

    /**
     * Stores the list into the static field, which replaces it for every instance, and keeps the
     * callback and context; the context is later overwritten by onCreateViewHolder.
     */
    public PdfFileAdapter(ArrayList<Object> images, String path, OnItemClick myCallback,Context image_context) {
        PdfFileAdapter.images = images;
        this.path = path;
        selectedImages= new ArrayList<>();
        mCallback = myCallback;
        this.image_context =image_context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The default branch handles itemViewType and also any unexpected type, so everything that
        // is not one of the two ad types gets the file-row layout.
        switch (viewType) {
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.allfiles_listitems, parent, false);
                final ViewHolder myCardHolder = new ViewHolder(view);
                // The row context is stored in the field that all later handlers use. The
                // recent-files adapter is created here too, so recentFileAdapter stays null until
                // the first file row has been created.
                image_context = parent.getContext();
                recentFileAdapter = new RecentFileAdapter(image_context);

                return myCardHolder;
            // Ad rows inflate an empty container; the ad view itself comes from the list during
            // binding.
            case FacebookNativeAdViewType:
                View bannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad_view, parent, false);
                return new FacebookNativeAdViewHolder(bannerLayoutView);
            case AdmobNativeAdViewType:
                View adMobBannerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admob_native_ad_view, parent, false);
                return new AdViewHolder(adMobBannerLayoutView);
        }
    }

    /**
     * Dispatches on the element's view type. File rows reattach all listeners, request a fresh
     * AdMob ad and create a new Facebook ad object each time they are bound, which happens again
     * whenever a row scrolls back into view.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {

            case FacebookNativeAdViewType:
                try {
                    FacebookNativeAdViewHolder nativeAdViewHolder = (FacebookNativeAdViewHolder) holder;
                    try {
                        // The list element is itself the ad view, so it is moved into this holder
                        // rather than built here.
                        NativeAdLayout nativeAdLayout = (NativeAdLayout) images.get(position);
                        ViewGroup adView = (ViewGroup) nativeAdViewHolder.itemView;
                        // Emptying the container keeps a recycled holder from showing an earlier
                        // position's ad beside this one. Detaching the ad from its previous parent
                        // is required because addView throws IllegalStateException for a View that
                        // already has a parent.
                        if (adView.getChildCount() > 0) {
                            adView.removeAllViews();
                        }

                        if (nativeAdLayout.getParent() != null) {
                            ((ViewGroup) nativeAdLayout.getParent()).removeView(nativeAdLayout);
                        }

                        // Add the Fan Native Ad to the native ad view.
                        adView.addView(nativeAdLayout);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case AdmobNativeAdViewType:
                try {
                    AdViewHolder nativeAdViewHolder = (AdViewHolder) holder;
                    try {
                        // Same move as for Facebook ads: clear the recycled container, detach the
                        // LinearLayout from any earlier holder, then add it.
                        LinearLayout adView1 = (LinearLayout) images.get(position);
                        ViewGroup adView = (ViewGroup) nativeAdViewHolder.itemView;
                        if (adView.getChildCount() > 0) {
                            adView.removeAllViews();
                        }
                        if (adView1.getParent() != null) {
                            ((ViewGroup) adView1.getParent()).removeView(adView1);
                        }

                        // Add the AdMob native ad to the native ad view.
                        adView.addView(adView1);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    Log.d("Ad", e.toString());
                }
                break;

            case PdfFileAdapter.itemViewType:
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Row data is a File; its absolute path is the key used by both RecentDb and
                // FavoritesDb below.
                File file = (File) images.get(position);

                // The authority is the package name plus ".fileprovider", which has to match the
                // provider declared for this package or getUriForFile throws.
                photoURI = FileProvider.getUriForFile(image_context, image_context.getPackageName() + ".fileprovider", new File(file.getAbsolutePath()));

                Date fileTime = new Date(file.lastModified());

               // Day/month/four-digit year with a 24-hour clock; Locale.ENGLISH keeps the digits
               // and layout independent of the device language.
               formattedDateString = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(fileTime);
               recentDb= new RecentDb(image_context);
               favoritesDb= new FavoritesDb(image_context);


                // Whole kilobytes with the remainder dropped, e.g. 1536 bytes gives 1.
                int sizee = Integer.parseInt(String.valueOf(file.length() / 1024));
                viewHolder.tv_name.setText(String.valueOf(file.getName()));
                // bytesToHuman takes bytes: given KB, a 500 KB file read "500 byte".
                viewHolder.tv_sizee.setText(bytesToHuman(file.length()));

                new Thread(() -> {
                }).start();

                viewHolder.tv_date.setText(formattedDateString);
                // The position is read with getAdapterPosition when the dots are tapped, so a row
                // that has moved since binding opens the menu for its current index.
                viewHolder.dotmenu.setOnClickListener(view -> {
                    BottomSheetCall(view, viewHolder.getAdapterPosition());
                });

                // Each bind starts another AdMob load; whichever load finishes last sets
                // interstitialAd.
                requestNewInterstitial();

                interstitialAdmainlaouy = new com.facebook.ads.InterstitialAd(image_context, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
                // Row tap flow: start the Facebook load, wait one second, then show the Facebook
                // ad if it has loaded, else the AdMob ad if one is held, else open the file at
                // once. When an ad is shown, the file opens only after that ad is dismissed.
                viewHolder.mainlaouy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Created per tap and attached at load time, so its dismissal handler
                        // refers to the File of this row.
                        AbstractAdListener mainlaouyAdListener = new AbstractAdListener() {
                           @Override
                            public void onInterstitialDismissed(Ad ad) {
                                super.onInterstitialDismissed(ad);
                                // A file already in recent history opens without touching its
                                // record, so the stored time stays as it was first saved.
                                if (recentDb.Exists(String.valueOf(file.getAbsolutePath()))) {
                                    Intent inn = new Intent(image_context, PdfViewActivity.class);
                                    inn.putExtra("allfilespath", file.getAbsolutePath());
                                    image_context.startActivity(inn);

                                } else {

                                    Date currentTime = new Date();
                                    // Recent-history time puts hours first, then two spaces,
                                    // day-month-year and a trailing space, in the default locale,
                                    // unlike the slash pattern used for list dates and favorites.
                                    SimpleDateFormat sdff = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                                    String timeStringg = sdff.format(currentTime);

                                    // Recent rows store the file name and then the path, with an
                                    // id of 0; favorites below store the path in both fields.
                                    recentDb.savehistory(new ModelClassFavoruiteDB(0,file.getName(),file.getAbsolutePath(),timeStringg));
                                    try {
                                        // The notification and the launch share one try, so an
                                        // exception from either is caught and discarded and the
                                        // viewer is then not started.
                                        recentFileAdapter.notifyDataSetChanged();
                                        Intent inn = new Intent(image_context, PdfViewActivity.class);
                                        inn.putExtra("allfilespath", file.getAbsolutePath());
                                        image_context.startActivity(inn);
                                    }

                                    catch (Exception v){

                                    }
                                }
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                super.onError(ad, adError);
                                // A Facebook load error asks for another AdMob ad, so the fallback
                                // branch may have one on a later tap.
                                requestNewInterstitial();
                            }
                        };
                        // Loading is asynchronous; the delayed check below acts on whatever state
                        // the load has reached by then.
                        interstitialAdmainlaouy.loadAd(
                                interstitialAdmainlaouy.buildLoadAdConfig()
                                        .withAdListener(mainlaouyAdListener)
                                        .build());
                        // The Handler is created on the UI thread during the click, so the check
                        // runs there after 1000 ms; a Facebook ad still loading at that point is
                        // not shown by this tap.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (interstitialAdmainlaouy.isAdLoaded())
                                {
                                    interstitialAdmainlaouy.show();
                                } else if (interstitialAd != null) {
                                    // The callback is set before show so that dismissing the AdMob
                                    // ad continues on to the file.
                                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            super.onAdDismissedFullScreenContent();
                                            if (recentDb.Exists(String.valueOf(file.getAbsolutePath()))) {
                                                Intent inn = new Intent(image_context, PdfViewActivity.class);
                                                inn.putExtra("allfilespath", file.getAbsolutePath());
                                                image_context.startActivity(inn);

                                            } else {

                                                Date currentTime = new Date();
                                                SimpleDateFormat sdff = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                                                String timeStringg = sdff.format(currentTime);

                                                recentDb.savehistory(new ModelClassFavoruiteDB(0,file.getName(),file.getAbsolutePath(),timeStringg));
                                                try {
                                                    recentFileAdapter.notifyDataSetChanged();
                                                    Intent inn = new Intent(image_context, PdfViewActivity.class);
                                                    inn.putExtra("allfilespath", file.getAbsolutePath());
                                                    image_context.startActivity(inn);
                                                }
                                                catch (Exception v){

                                                }
                                            }
                                        }

                                    });
                                    // activityContext must hold an Activity here, since show needs
                                    // one to display the ad.
                                    interstitialAd.show((Activity) activityContext);
                                } else {
                                    // No ad is available: the file opens straight away, with
                                    // history recorded first if the path is new.
                                    if (recentDb.Exists(String.valueOf(file.getAbsolutePath()))) {
                                        Intent inn = new Intent(image_context, PdfViewActivity.class);
                                        inn.putExtra("allfilespath", file.getAbsolutePath());
                                        image_context.startActivity(inn);

                                    } else {

                                        Date currentTime = new Date();
                                        SimpleDateFormat sdff = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                                        String timeStringg = sdff.format(currentTime);

                                        recentDb.savehistory(new ModelClassFavoruiteDB(0,file.getName(),file.getAbsolutePath(),timeStringg));
                                        recentFileAdapter.notifyDataSetChanged();
                                        Intent inn = new Intent(image_context, PdfViewActivity.class);
                                        inn.putExtra("allfilespath", file.getAbsolutePath());
                                        image_context.startActivity(inn);

                                    }
                                }
                            }
                        }, 1000);

                    }
                });



                // This tap opens the file directly, with no ad step.
                viewHolder.iconn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){

                        if (recentDb.Exists(String.valueOf(file.getAbsolutePath()))) {
                            Intent inn = new Intent(image_context, PdfViewActivity.class);
                            inn.putExtra("allfilespath", file.getAbsolutePath());
                            image_context.startActivity(inn);

                        } else {

                            Date currentTime = new Date();
                            SimpleDateFormat sdff = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                            String timeStringg = sdff.format(currentTime);

                            recentDb.savehistory(new ModelClassFavoruiteDB(0,file.getName(),file.getAbsolutePath(),timeStringg));
                            recentFileAdapter.notifyDataSetChanged();
                            Intent inn = new Intent(image_context, PdfViewActivity.class);
                            inn.putExtra("allfilespath", file.getAbsolutePath());
                            image_context.startActivity(inn);

                        }
                    }
                });
              // The heart shows the stored favorite state on each bind, looked up by absolute
              // path.
              if (favoritesDb.checkLocation(file.getAbsolutePath())){
                  viewHolder.iconnn.setImageResource(R.drawable.like);

              }
              else {
                  viewHolder.iconnn.setImageResource(R.drawable.dislike);


              }
                 // Toggles by reading the table at tap time, so the icon and the table stay in
                 // step even if the other favorite control changed the entry.
                 viewHolder.iconnn.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View view){
                       if (favoritesDb.checkLocation(file.getAbsolutePath())){
                           viewHolder.iconnn.setImageResource(R.drawable.dislike);

                           favoritesDb.removeLocation(file.getAbsolutePath());

                           Toasty.info(image_context, "Remove from Favorites", Toasty.LENGTH_LONG).show();
                           flag = 0;

                       } else {
                           Toasty.success(image_context, "Added to Favorites", Toasty.LENGTH_LONG).show();

                           // The time saved is the file's last-modified time captured at bind, not
                           // the moment it was favorited.
                           favoritesDb.savehistory(new ModelClassFavoruiteDB(0, file.getAbsolutePath(), file.getAbsolutePath(),new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(fileTime)));
                           flag = 1;
                           viewHolder.iconnn.setImageResource(R.drawable.like);

                       }


                   }
               });

                // Toggles the same favorites entry as the heart but leaves the heart image
                // unchanged; the heart shows the new state only when the row is bound again.
                viewHolder.icon. setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view){

                        if (favoritesDb.checkLocation(file.getAbsolutePath())){

                           favoritesDb.removeLocation(file.getAbsolutePath());

                           Toasty.info(image_context, "Remove from Favorites", Toasty.LENGTH_LONG).show();

                       }
                        else {
                            Toasty.success(image_context, "Added to Favorites", Toasty.LENGTH_LONG).show();

                            favoritesDb.savehistory(new ModelClassFavoruiteDB(0, file.getAbsolutePath(), file.getAbsolutePath(),new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(fileTime)));

                        }
                    }
                });



                break;

        }


    }
    /**
     * Divides by powers of 1024 and formats with floatForm: 500 gives "500 byte", 1536 gives "1.5
     * Kb", 1048576 gives "1 Mb". Negative sizes are below Kb and so come out as bytes.
     */
    public static String  bytesToHuman (long size)
    {
        long Kb = 1  * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        // Eb is 2^60 = 1152921504606846976, still inside the range of long, so none of these
        // products overflow.
        long Eb = Pb * 1024;

        if (size <  Kb)                 return floatForm(        size     ) + " byte";
        if (size >= Kb && size < Mb)    return floatForm((double)size / Kb) + " Kb";
        if (size >= Mb && size < Gb)    return floatForm((double)size / Mb) + " Mb";
        if (size >= Gb && size < Tb)    return floatForm((double)size / Gb) + " Gb";
        if (size >= Tb && size < Pb)    return floatForm((double)size / Tb) + " Tb";
        if (size >= Pb && size < Eb)    return floatForm((double)size / Pb) + " Pb";
        if (size >= Eb)                 return floatForm((double)size / Eb) + " Eb";

        return "???";
    }
    /**
     * Loads an AdMob interstitial for the unit id in the interstitial_full_screen string; success
     * stores it in interstitialAd, and failure leaves the field untouched.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest1 = new AdRequest.Builder().build();
        InterstitialAd.load(image_context,image_context.getString(R.string.interstitial_full_screen), adRequest1,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        PdfFileAdapter.this.interstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                });
    }

    /**
     * Up to two decimals with trailing zeros dropped, using the default locale's separator: 1.5
     * gives "1.5", 2.0 gives "2", 1.456 gives "1.46".
     */
    public static String floatForm (double d)
    {
        return new DecimalFormat("#.##").format(d);
    }
    /**
     * Chosen by instanceof on the element at that position, so the list's content alone decides
     * the row kind; getItemCount counts ads and files alike.
     */
    @Override
    public int getItemViewType(int position) {
        if (images.get(position) instanceof LinearLayout) {
            return AdmobNativeAdViewType;
        } else if (images.get(position) instanceof NativeAdLayout) {

            return FacebookNativeAdViewType;

        } else {
            return itemViewType;
        }
    }
    /**
     * Prints a PDF by handing its bytes unchanged to the print framework, which renders the pages
     * itself.
     */
    private void doPrint(String filepath) {
        PrintDocumentAdapter pda = new PrintDocumentAdapter() {
            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
                InputStream input = null;
                OutputStream output = null;

                try {
                    // Copies the file into the print destination in 1 KB chunks until read returns
                    // -1 at end of file.
                    input = new FileInputStream(filepath);
                    output = new FileOutputStream(destination.getFileDescriptor());

                    byte[] buf = new byte[1024];
                    int bytesRead;

                    while ((bytesRead = input.read(buf)) > 0) {
                        output.write(buf, 0, bytesRead);
                    }

                    // The whole file is written whatever pages were asked for, so the callback
                    // reports ALL_PAGES.
                    callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

                } catch (FileNotFoundException ee) {
                    // Both failure branches pass the exception text to the print framework instead
                    // of rethrowing.
                    callback.onWriteFailed(ee.toString());
                } catch (Exception e) {
                    callback.onWriteFailed(e.toString());
                } finally {
                    // Streams are closed in finally whether the copy finished or failed; a close
                    // error is only logged.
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
                // A cancelled layout is answered with onLayoutCancelled; otherwise a document
                // description is returned.
                if (cancellationSignal.isCanceled()) {
                    callback.onLayoutCancelled();
                } else {
                    // No page count is set, so the print system works it out; passing true says
                    // the content changed, so onWrite will be called.
                    PrintDocumentInfo pdi = new PrintDocumentInfo.Builder("Name of file").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();

                    callback.onLayoutFinished(pdi, true);
                }
            }
        };

        // The job name is the app name followed by " Document"; null attributes leave the defaults
        // to the print dialog.
        PrintManager printManager = (PrintManager) image_context.getSystemService(Context.PRINT_SERVICE);
        String jobName = image_context.getString(R.string.app_name) + " Document";
        printManager.print(jobName, pda, null);
    }

    /**
     * Restarts the host activity with its own intent and no transition animations; image_context
     * has to be an AppCompatActivity for the cast to succeed.
     */
    private void refreshActivity(){
        AppCompatActivity image_context1 = (AppCompatActivity) image_context;
        image_context1.overridePendingTransition( 0, 0);
        image_context1.finish();
        image_context1.startActivity(image_context1.getIntent());
        image_context1.overridePendingTransition( 0, 0);
    }
    /**
     * Looks up each row view once, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

       LinearLayout iconn,mainlaouy;
       TextView tv_name,tv_sizee,tv_date;
       ImageView dotmenu,iv_imag,icon,iconnn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconn=itemView.findViewById(R.id.iconn);
            mainlaouy=itemView.findViewById(R.id.mainlaouy);
            tv_name = itemView.findViewById(R.id.tv_name);
            dotmenu =  itemView.findViewById(R.id.dotmenu);
            tv_sizee =  itemView.findViewById(R.id.tv_sizee);
            tv_date =  itemView.findViewById(R.id.tv_date);
            iv_imag =  itemView.findViewById(R.id.iv_image);
            icon =  itemView.findViewById(R.id.icon);
            iconnn =  itemView.findViewById(R.id.iconnn);


        }
    }
    /**
     * nativeAdLayout is static, so each new holder overwrites it and the getter returns the layout
     * of the latest holder built, not necessarily this one's.
     */
    public static class FacebookNativeAdViewHolder extends RecyclerView.ViewHolder {
        public static NativeAdLayout nativeAdLayout;

        public NativeAdLayout getNativeAdLayout() {
            return nativeAdLayout;
        }

        public FacebookNativeAdViewHolder(View view) {
            super(view);
            nativeAdLayout = (NativeAdLayout) view.findViewById(R.id.nativeAdLayout);
        }
    }

    /**
     * Keeps the container's nativeAdLayout child, while binding places ads into itemView itself.
     */
    public static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout nativeAdLayout;

        public AdViewHolder(View view) {
            super(view);
            nativeAdLayout = (LinearLayout) view.findViewById(R.id.nativeAdLayout);
        }

    }
    /**
     * Builds and shows the actions dialog for the file at position, wiring each action to that
     * File, and returns the view it was given.
     */
    public View BottomSheetCall(View view, int position) {

            // Inflated without a parent, so its size comes from the dialog window settings below.
            View sheetView = LayoutInflater.from(view.getContext()).inflate(R.layout.bottom_sheet, null);


        // Setup Views
        LinearLayout txtShare = (LinearLayout) sheetView.findViewById(R.id.txt_share);
        LinearLayout ettxt_Edit = sheetView.findViewById(R.id.et_edit_pdf);

        // Read once when the menu opens; the actions use this File even if the list changes while
        // the sheet is up.
        File file = (File) images.get(position);
        // This option opens the viewer exactly like the open option, recording recent history
        // first if the path is new.
        ettxt_Edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                mBottomSheetDialog.dismiss();
                if (recentDb.Exists(String.valueOf(file.getAbsolutePath()))) {
                    Intent inn = new Intent(image_context, PdfViewActivity.class);
                    inn.putExtra("allfilespath", file.getAbsolutePath());
                    image_context.startActivity(inn);

                } else {
                    Date currentTime = new Date();
                    SimpleDateFormat sdff = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                    String timeStringg = sdff.format(currentTime);

                    recentDb.savehistory(new ModelClassFavoruiteDB(0,file.getName(),file.getAbsolutePath(),timeStringg));
                    try {
                        recentFileAdapter.notifyDataSetChanged();
                        Intent inn = new Intent(image_context, PdfViewActivity.class);
                        inn.putExtra("allfilespath", file.getAbsolutePath());
                        image_context.startActivity(inn);
                    }

                    catch (Exception v){

                    }
                }

            }
        });




        LinearLayout print = (LinearLayout) sheetView.findViewById(R.id.print);
        LinearLayout location = (LinearLayout) sheetView.findViewById(R.id.location);
        LinearLayout delete = (LinearLayout) sheetView.findViewById(R.id.delete);
        LinearLayout txtOpen = sheetView.findViewById(R.id.et_opnen_pdf);

        LinearLayout rename = sheetView.findViewById(R.id.et_rename);

        TextView bs_tvname = (TextView) sheetView.findViewById(R.id.bs_tv_name);
        TextView bs_tvdate = (TextView) sheetView.findViewById(R.id.bs_tv_date);
        TextView bs_tvpagsize = (TextView) sheetView.findViewById(R.id.bs_tv_pg_size);
        ImageView close = (ImageView) sheetView.findViewById(R.id.close_sheet);
        ImageView iv_imag = (ImageView) sheetView.findViewById(R.id.iv_image);


        // Size in whole kilobytes, shown later as a bare number without a unit.
        int sizee = Integer.parseInt(String.valueOf(file.length() / 1024));

        Date fileTime = new Date(file.lastModified());
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
         String formattedDateString = format.format(fileTime);


        // The style, together with full width, wrapped height and bottom gravity, makes a plain
        // Dialog sit at the bottom of the screen like a sheet.
        mBottomSheetDialog = new Dialog(image_context, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
          recentDb = new RecentDb(image_context);

          mystring=file.getName();
          // Drops the last four characters, e.g. "report.pdf" gives "report".
          mystring =mystring.substring(0, mystring.length()-4);


        // Sends the file as an EXTRA_STREAM content URI from the same FileProvider, together with
        // a fixed message text.
        txtShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                mBottomSheetDialog.dismiss();
                File files = new File(String.valueOf(file.getAbsolutePath()));
                Uri uri = FileProvider.getUriForFile(image_context, image_context.getPackageName() + ".fileprovider", files);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("application/pdf");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_SUBJECT, mystring);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey, " + "\n\n" + " Use this PDF Reader App to View, Read, and Search all PDF Files." + "\n\n" + " Get it for free at" + "\n" + "https://play.google.com/store/apps/details?id=" + "com.ralvalor.pdfreader.alldocumentviewer" + "\n\n");
                image_context.startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        });
        rename.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The sheet closes before the rename dialog is built; the dialog is not
                // cancelable, so only its buttons close it.
                mBottomSheetDialog.dismiss();

                Dialog alert = new Dialog(image_context);
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.rename_dialog);
                alert.setCancelable(false);
                EditText txt_rename = (EditText) alert.findViewById(R.id.txt_rename);
                String label =String.valueOf(images.get(position));
                // split takes a regular expression. words2[0] is the name without the ".pdf" that
                // ends it, e.g. "notes.pdf" gives "notes" and "mypdf.pdf" gives "mypdf".
                String []words = label.split(".pdf");
                // Re-read from the list at tap time, so it names the current element at position
                // and shadows the sheet's file.
                File file = (File)images.get(position);
                // The pattern matches only a lowercase ".pdf" at the end; "Notes.PDF" is left
                // whole and prefilled as "Notes.PDF".
                String [] words2=file.getName().split("\\.pdf$");
                try {

                    txt_rename.setText(words2[0]);
                }
                catch (Exception c){

                }




                Button okBtn = (Button) alert.findViewById(R.id.ok_morphinbutton_rn);
                // Time pattern for rewritten history rows, matching the list's date format rather
                // than the recent-open format.
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an empty field is refused; a name made of spaces passes this check.
                        if (txt_rename.length() == 0){
                            txt_rename.requestFocus();
                            txt_rename.setError("File Name Cannot Be Empty");


                        }
                        else {

                            // The four branches cover whether the old path is in recent history
                            // and whether it is in favorites. Each renames on disk, rewrites only
                            // the tables that held the old path, then replaces the list entry with
                            // the new File; where the rename fails nothing else changes and the
                            // dialog stays open. String.valueOf of a File is its path, which is
                            // the key both tables are queried with.
                            boolean check=recentDb.Exists(String.valueOf(images.get(position)));
                            boolean check1=favoritesDb.Exists(String.valueOf(images.get(position)));
                            if (check==true && check1==true) {

                                // renameFile appends the pdf_ext string resource, while the
                                // records and list entry below append ".pdf", so the two paths
                                // agree only while that resource is ".pdf".
                                if (!renameFile(txt_rename.getText().toString(),images.get(position).toString(),position)) {
                                    return;
                                }
                                // Parent folder cut at the last '/', e.g. "/storage/docs/a.pdf"
                                // gives "/storage/docs".
                                String paf= file.getAbsolutePath().substring(0,file.getAbsolutePath().lastIndexOf('/'));

                                // Recent history is rewritten by deleting the old path and saving
                                // the new one with the current time, with the new path stored in
                                // both fields.
                                recentDb.deleteTitle(file.getAbsolutePath());
                                Date currentTime = new Date();

                                String timeStringg = formatter.format(currentTime);


                                recentDb.savehistory(new ModelClassFavoruiteDB(0, paf+"/"+ txt_rename.getText().toString() + ".pdf", paf+"/"+ txt_rename.getText().toString() + ".pdf", timeStringg));


                                // The new favorite is saved before the old one is removed.
                                favoritesDb.savehistory(new ModelClassFavoruiteDB(0,paf+"/"+ txt_rename.getText().toString()+".pdf", paf+"/"+ txt_rename.getText().toString() + ".pdf",timeStringg));
                                favoritesDb.removeLocation(file.getAbsolutePath());
                                ArrayList<Object>  images = (ArrayList<Object>) PdfFileAdapter.images;
                                final String data =paf+"/"+txt_rename.getText().toString()+".pdf";
                                // The list entry becomes a File for the new path, so later binds
                                // and menus act on the renamed file.
                                images.set(position, new File(data));
                                try {

                                    notifyDataSetChanged();
                                    notifyItemChanged(position);
                                    alert.dismiss();
                                } catch (Exception v) {

                                }





                            }


                            else  if (check==false && check1==false){

                                if (!renameFile(txt_rename.getText().toString(),images.get(position).toString(),position)) {
                                    return;
                                }
                                // Neither table held the old path, so only the disk file and the
                                // list entry change.
                                String paf= file.getAbsolutePath().substring(0,file.getAbsolutePath().lastIndexOf('/'));

                                ArrayList<Object>  images = (ArrayList<Object>) PdfFileAdapter.images;
                                final String data =paf+"/"+txt_rename.getText().toString()+".pdf";
                                images.set(position, new File(data));
                                try {

                                    notifyDataSetChanged();
                                    notifyItemChanged(position);
                                    alert.dismiss();
                                } catch (Exception v) {

                                }

                            }


                            else if (check== true && check1== false) {
                                // The time is taken before the rename is tried.
                                Date currentTime = new Date();
                                String timeStringg = formatter.format(currentTime);
                                if (!renameFile(txt_rename.getText().toString(),images.get(position).toString(),position)) {
                                    return;
                                }


                                String paf= file.getAbsolutePath().substring(0,file.getAbsolutePath().lastIndexOf('/'));

                                // Only the recent table is rewritten here.
                                recentDb.deleteTitle(file.getAbsolutePath());
                                recentDb.savehistory(new ModelClassFavoruiteDB(0, paf+"/"+ txt_rename.getText().toString() + ".pdf", paf+"/"+ txt_rename.getText().toString() + ".pdf", timeStringg));


                                ArrayList<Object>  images = (ArrayList<Object>) PdfFileAdapter.images;
                                final String data =paf+"/"+txt_rename.getText().toString()+".pdf";
                                images.set(position, new File(data));
                                try {

                                    notifyDataSetChanged();
                                    notifyItemChanged(position);
                                    alert.dismiss();
                                } catch (Exception v) {

                                }
                            }



                            else if (check==false && check1 ==true) {
                                Date currentTime = new Date();
                                String timeStringg = formatter.format(currentTime);

                                if (!renameFile(txt_rename.getText().toString(),images.get(position).toString(),position)) {
                                    return;
                                }
                                String paf= file.getAbsolutePath().substring(0,file.getAbsolutePath().lastIndexOf('/'));

                                // Only the favorites table is rewritten here.
                                favoritesDb.savehistory(new ModelClassFavoruiteDB(0,paf+"/"+ txt_rename.getText().toString()+".pdf", paf+"/"+ txt_rename.getText().toString() + ".pdf",timeStringg));
                                favoritesDb.removeLocation(file.getAbsolutePath());


                                ArrayList<Object>  images = (ArrayList<Object>) PdfFileAdapter.images;
                                final String data =paf+"/"+txt_rename.getText().toString()+".pdf";
                                images.set(position, new File(data));

                                try {

                                    notifyDataSetChanged();
                                    notifyItemChanged(position);
                                    alert.dismiss();
                                } catch (Exception v) {

                                }

                            }

                        }

                    }

                });
                Button cancell = (Button) alert.findViewById(R.id.btn_cancel_rn);
                cancell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });

                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mBottomSheetDialog.dismiss();

            }
        });
         // Same element as file, read again when the menu opens; print, the location dialog and
         // the delete dialog's path text use it.
         File file2=((File)images.get(position ));
        print.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                mBottomSheetDialog.dismiss();
                // doPrint gets the absolute path and reads the file only when the print system
                // calls onWrite.
                doPrint(file2.getAbsolutePath());
                mBottomSheetDialog.dismiss();
            }
        });

        // Shows the path in a dialog; OK copies it to the clipboard as plain text with an empty
        // label.
        location.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            Dialog alert = new Dialog(image_context);
            alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alert.setContentView(R.layout.location_dialog);
            alert.setCancelable(false);
            Button cancell = (Button) alert.findViewById(R.id.btn_cancel);
            TextView txtLoc = (TextView) alert.findViewById(R.id.txt_location);
            txtLoc.setText(String.valueOf(file2.getAbsolutePath()));


            cancell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alert.dismiss();

                }

            });
            Button okBtn = (Button) alert.findViewById(R.id.btn_ok);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ClipboardManager clipboard = (ClipboardManager) image_context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("", String.valueOf(file2.getAbsolutePath()));
                    clipboard.setPrimaryClip(clip);

                    Toasty.info(image_context, "Copy to Clipboard", Toasty.LENGTH_SHORT,true).show();

                    alert.dismiss();

                }

            });
            alert.show();
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.dismiss();
        });


        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                mBottomSheetDialog.dismiss();

            }
        });

        txtOpen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                mBottomSheetDialog.dismiss();

                if (recentDb.Exists(String.valueOf(file.getAbsolutePath()))) {
                    Intent inn = new Intent(image_context, PdfViewActivity.class);
                    inn.putExtra("allfilespath", file.getAbsolutePath());
                    image_context.startActivity(inn);

                } else {

                    Date currentTime = new Date();
                    SimpleDateFormat sdff = new SimpleDateFormat("HH:mm:ss  dd-MM-yyyy ");
                    String timeStringg = sdff.format(currentTime);

                    recentDb.savehistory(new ModelClassFavoruiteDB(0,file.getName(),file.getAbsolutePath(),timeStringg));
                    try {
                        recentFileAdapter.notifyDataSetChanged();
                        Intent inn = new Intent(image_context, PdfViewActivity.class);
                        inn.putExtra("allfilespath", file.getAbsolutePath());
                        image_context.startActivity(inn);
                    }

                    catch (Exception v){

                    }
                }

            }
        });


        // Asks for confirmation in a full-screen dialog that shows the path before anything is
        // deleted.
        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view){
                mBottomSheetDialog.dismiss();

                Dialog alert = new Dialog(image_context);
                alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
                alert.setContentView(R.layout.delete_dialog);
                alert.setCancelable(false);
                TextView txtDelete = (TextView) alert.findViewById(R.id.txt_delete_file);

                Button okBtn = (Button) alert.findViewById(R.id.ok_morphinbutton_dl);
                Button cancell = (Button) alert.findViewById(R.id.btn_cancel_dl);
                txtDelete.setText(file2.getAbsolutePath());

                cancell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert.dismiss();
                    }
                });
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row leaves the list, the adapter is notified and the table rows
                        // are removed only when File.delete returns true.
                        try {


                            // delete returns false instead of throwing when the file remains, so
                            // that case only shows a toast.
                            if (file.delete()){
                                // position is an int, so ArrayList.remove(int) removes by index,
                                // not by object.
                                images.remove(position);
                                notifyItemRemoved(position);
                                // Rebinds the rows that moved up so their listeners pick up their
                                // new File; notifyDataSetChanged then refreshes the whole list.
                                notifyItemRangeChanged(position, images.size());
                                notifyDataSetChanged();

                                // Rows in both tables are keyed by the path the file had.
                                recentDb.deleteTitle(file.getAbsolutePath());

                                favoritesDb.deleteTitle(file.getAbsolutePath());

                            Toasty.success(image_context, "Deleted Successfully!", Toasty.LENGTH_SHORT,true).show();


                            alert.dismiss();

                        }

                        else {
                            Toasty.normal(image_context, "file not deleted").show();
                        }
                            // The dialog closes in both outcomes.
                            alert.dismiss();


                        } catch (Exception v) {

                        }

                    }

                });
                alert.show();
                alert.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                mBottomSheetDialog.dismiss();

            }
        });
        bs_tvname.setText(((File)images.get(position)).getName());
        bs_tvdate.setText(formattedDateString);
        // Size in kilobytes as computed above.
        bs_tvpagsize.setText(String.valueOf(sizee));


        PdfiumCore pdfiumCore = new PdfiumCore(image_context);
        ParcelFileDescriptor fd = null;
        PdfDocument pdfDocument = null;

        // Any failure while rendering is caught and dropped, and the sheet stays open without a
        // thumbnail.
        try {

            // String.valueOf of a File is its path, so this rebuilds the same file's content URI.
            photoURI = FileProvider.getUriForFile(image_context, image_context.getPackageName() + ".fileprovider", new File(new File(String.valueOf(images.get(position))).getAbsolutePath()));


            Log.d("myfile", String.valueOf(Uri.parse(new File(String.valueOf(images.get(position))).getAbsolutePath())));

            // The file is opened read-only through its FileProvider URI, and the document is
            // closed in finally, whether or not the rendering succeeded.
            pdfDocument = pdfiumCore.newDocument(fd = image_context.getContentResolver().openFileDescriptor(photoURI, "r"));
            // Page 0 is opened before its size is read or it is drawn; only the first page is
            // used.
            pdfiumCore.openPage(pdfDocument, 0);
            // Sizes are in points and are used directly as pixels, so an A4 page of 595 by 842
            // points gives a 595 by 842 bitmap.
            int width = pdfiumCore.getPageWidthPoint(pdfDocument, 0);
            int height = pdfiumCore.getPageHeightPoint(pdfDocument, 0);
            // ARGB_4444 uses two bytes per pixel, half the memory of ARGB_8888 at the same size.
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);


            // Draws page 0 at offset 0,0 at the bitmap's full size, filling it.
            pdfiumCore.renderPageBitmap(pdfDocument, bmp, 0, 0, 0, width, height);


            // Glide takes the rendered Bitmap directly and sets it into the sheet's image view.
            Glide.with(image_context).load(bmp).into(iv_imag);
        }
        catch (Exception v){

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

        // Returns the tapped view, not the sheet.
        return view;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
/**
 * Renames within the same folder: the new path is the old path up to its last '/', then name, then
 * the pdf_ext string, e.g. "/storage/docs/a.pdf" with "b" gives "/storage/docs/b" plus that
 * ending.
 */
private boolean renameFile(String name, String path, int position) {
    File ogFile = new File(path);
    String ogFilePath = ogFile.getPath();
    String changedFilePath = ogFilePath.substring(0, ogFilePath.lastIndexOf('/')) + "/" + name + image_context.getString(R.string.pdf_ext);
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

    // renameTo reports failure by returning false rather than throwing. Only success triggers the
    // scan, and the result tells the caller whether to rewrite its records.
    boolean renamed = ogFile.renameTo(new File(changedFilePath));
    if (renamed) {
        // A media scan broadcast for the new path lets the media index pick up the renamed file;
        // the old path is not scanned.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(changedFilePath)));
        image_context.sendBroadcast(intent);

    } else
        Toasty.normal(image_context,  "File can\\'t be renamed.").show();
    return renamed;
}

}
