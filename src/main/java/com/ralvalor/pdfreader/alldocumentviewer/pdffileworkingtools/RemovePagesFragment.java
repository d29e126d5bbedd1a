/*
 * Runs one PDF task on one file, chosen by the "bundle_data" argument: reorder or remove pages,
 * add or remove a password, or compress. The file path comes from the "edttext" argument and can
 * be replaced later from the file chooser or a list click. For page work, parse() shows a dialog
 * and then asks PDFUtils to render the pages. The rendered pages go to RearrangePdfPages through a
 * static field. That screen's result comes back to onActivityResult, which writes the edited copy.
 * The fields path, pathname and mUri carry the current file between these steps, and parse()
 * copies path into pathname before each run.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.morphingbutton.MorphingButton;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.PDFEncryptionUtility;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.adapter.MergeFilesAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.database.DatabaseHelper;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnBackPressedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPDFCompressedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPdfReorderedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.CommonCodeUtils;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.DialogUtils;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.FileInfoUtils;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.FileUtils_all;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.MorphButtonUtility;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.PDFUtils;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.RealPathUtil;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.StringUtils;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class RemovePagesFragment extends Fragment implements MergeFilesAdapter.OnClickListener, OnPDFCompressedInterface, OnBackPressedInterface,
        OnPdfReorderedInterface {

    /**
     * Request codes that let onActivityResult tell a chosen file from a finished rearrange screen.
     */
    private static final int INTENT_REQUEST_PICKFILE_CODE = 10;
    private static final int INTENT_REQUEST_REARRANGE_PDF = 11;

    @BindView(R.id.selectFile)
    MorphingButton selectFileButton;
    @BindView(R.id.infoText)
    TextView mInfoText;
    @BindView(R.id.pages)
    EditText pagesInput;
    @BindView(R.id.view_pdf)
    Button mViewPdf;
    @BindView(R.id.compressionInfoText)
    TextView mCompressionInfoText;
    Button organizePages, createPdf, unprotect;
    private BottomSheetBehavior mSheetBehavior;
    private String mOperation;
    private Activity mActivity;
    private FileUtils_all mFileUtilsAll;
    /**
     * pathname is the file each operation reads, copied from path at the start of parse() and also
     * set when a chosen path is accepted.
     */
    String pathname;
    String path;
    String mPassword;
    String outputPath;
    Dialog alert;
    private MorphButtonUtility mMorphButtonUtility;
    /**
     * Set only when the file chooser returns a path, and passed unchanged to the page renderer.
     */
    private Uri mUri;
    private MaterialDialog mMaterialDialog;
    private PDFUtils mPDFUtils;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remove_pages,
                container, false);

        // Views must be bound before resetValues(), which writes to pagesInput and mInfoText.
        ButterKnife.bind(this, view);
        // Resize mode makes the window shrink above the keyboard, so the page input stays in view
        // while typing.
        getActivity().getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // mOperation must be read before resetValues(), because a switch on a null String throws
        // NullPointerException.
        mOperation = getArguments().getString("bundle_data");
        resetValues();
        path = getArguments().getString("edttext");
        alert = new Dialog(getActivity());

        pathname = path;
        Log.e("remove", pathname);
        // Flags 1, 3 and 4 each start the operation at once and set the flag back to 0, so it runs
        // once per setting. Any other value runs nothing and leaves the screen waiting for a
        // click.
        if (PdfViewActivity.flag == 1) {
            parse();
            PdfViewActivity.flag = 0;
        }else if (PdfViewActivity.flag == 3){
            parse();
            PdfViewActivity.flag = 0;
        }else if (PdfViewActivity.flag == 4){
            parse();
            PdfViewActivity.flag = 0;
        }

        return view;
    }

    @OnClick(R.id.selectFile)
    public void showFileChooser() {
        startActivityForResult(mFileUtilsAll.getFileChooser(), INTENT_REQUEST_PICKFILE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        // A cancelled or empty result does nothing, so the current file and views stay as they
        // were.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_REQUEST_PICKFILE_CODE) {

                // The chosen file is the one shown and written; one without a path is refused.
                String chosen = RealPathUtil.getInstance().getRealPath(mActivity, data.getData());
                setTextAndActivateButtons(chosen);
                if (chosen != null) {
                    mUri = data.getData();
                    path = chosen;
                }

            } else if (requestCode == INTENT_REQUEST_REARRANGE_PDF) {
                String selectedPages = data.getStringExtra("result");
                boolean sameFile = data.getBooleanExtra("SameFile", false);
                // The output name comes from the chosen pages. If pdf_ext is ".pdf", "doc.pdf"
                // with pages "3,1,2" becomes "doc_edited3,1,2.pdf". A page string longer than 50
                // characters gives just "doc_edited.pdf". Only the final extension is replaced,
                // in any case.
                outputPath = setPath(selectedPages);

                // The check uses pathname, not path. A protected file returns before
                // resetValues(), so the inputs keep their state.
                if (mPDFUtils.isPDFEncrypted(pathname)) {
                    Toasty.info(mActivity, "PDF is password protected", Toast.LENGTH_SHORT, true)
                            .show();
                    return;
                } else {
                    // SameFile true means the rearrange screen reported the original order, so
                    // nothing is written.
                    if (!sameFile) {
                        Log.d("path",path);
                        Log.d("outputpath",outputPath);
                        File f = new File(path);
                        Log.d("file",f.getAbsolutePath());
                        // The edited copy is built from path's absolute form and written to
                        // outputPath. Only a true result shows the button that opens it.
                        if (mPDFUtils.reorderRemovePDF(f.getAbsolutePath(), outputPath, selectedPages)) {
                            viewPdfButton(outputPath);
                            Log.e("mpath",path);
                        }
                    } else {
                        Toasty.normal(mActivity, "No changes made in the file").show();
                    }
                }
                resetValues();
            }
        }
    }


    private String setPath(String userPages) {
        // The match is case-insensitive and anchored at the end. If pathname does not end in the
        // extension, replaceFirst returns it unchanged.
        return userPages.length() > 50 ? pathname.replaceFirst("(?i)" + Pattern.quote(mActivity.getString(R.string.pdf_ext)) + "$", "_edited" + mActivity.getString(R.string.pdf_ext)) :
                pathname.replaceFirst("(?i)" + Pattern.quote(mActivity.getString(R.string.pdf_ext)) + "$", "_edited" + userPages + mActivity.getString(R.string.pdf_ext));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (alert.isShowing()) {
            alert.dismiss();
        }
    }

    @OnClick(R.id.organizepages)
    public void parse() {

            // Both branches give the same result: pathname always takes path here. A path that
            // reached only pathname, as from onItemClick, is replaced by path before the task
            // runs.
            if (pathname == null) {
                pathname = path;
            } else {
                pathname = path;
            }
            StringUtils.getInstance().hideKeyboard(mActivity);

            // The operation strings must match the cases in resetValues().
            if (mOperation.equals("Compress PDF")) {
                compressPDF();
            } else {
                PDFEncryptionUtility encryptionUtility = new PDFEncryptionUtility(mActivity);
                if (mOperation.equals("Add password")) {
                    Log.d("path", pathname);
                    if (!mPDFUtils.isPDFEncrypted(pathname)) {
                        encryptionUtility.setPassword(pathname, null);
                    } else {
                        Toasty.info(mActivity, "PDF is password protected", Toast.LENGTH_SHORT, true)
                                .show();
                    }
                } else if (mOperation.equals("Remove password")) {
                    if (mPDFUtils.isPDFEncrypted(pathname)) {
                        encryptionUtility.removePassword(pathname, null);
                    } else {
                        Toasty.info(mActivity, "PDF is not Encrypted", Toast.LENGTH_SHORT, true)
                                .show();
                    }
                } else {
                    // Every other operation value, including "Reorder pages" and "Remove pages",
                    // takes the render-and-rearrange route.
                    mMaterialDialog = DialogUtils.getInstance().createCustomAnimationDialog(mActivity, mActivity.getString(R.string.reordering_pages_dialog));
                    mMaterialDialog.show();
                    // The reorder starts after a fixed 2000 ms on this thread's Handler, with the
                    // progress dialog shown for that time, unless the fragment has left by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) return;
                            mMaterialDialog.dismiss();
                            organizepagestart();
                        }
                    }, 2000);
                }
            }



    }

    /**
     * The renderer gets this fragment as listener, so its progress reaches onPdfReorderStarted,
     * onPdfReorderCompleted or onPdfReorderFailed.
     */
    public void organizepagestart() {
        mPDFUtils.reorderPdfPages(mUri, pathname, this);
    }
    private void compressPDF() {
        // Only checks that the field holds an integer. For example, "abc" or an empty field shows
        // "Invalid Entry", and "50" shows nothing.
        String input = pagesInput.getText().toString();

        try {
            Integer.parseInt(input);

        } catch (NumberFormatException e) {
            Toasty.info(mActivity, "Invalid Entry", Toast.LENGTH_SHORT, true)
                    .show();
        }
    }

    private void resetValues() {
        // Clearing the input happens for every operation before the views are set for the current
        // one.
        pagesInput.setText(null);

        // The string is mapped to a number first. Codes 0 to 3 hide the prompt and input, 4 shows
        // the compression prompt, and -1 (an unknown operation) leaves the views as they are.
        int operation;
        switch (mOperation) {
            case "Reorder pages":
                operation = 0;
                break;
            case "Remove pages":
                operation = 1;
                break;
            case "Add password":
                operation = 2;
                break;
            case "Remove password":
                operation = 3;
                break;
            case "Compress PDF":
                operation = 4;
                break;
            default:
                operation = -1;
                break;
        }
        switch (operation) {
            case 0:
            case 1:
            case 2:
            case 3:
                mInfoText.setVisibility(View.GONE);
                pagesInput.setVisibility(View.GONE);
                break;

            case 4:
                mInfoText.setText(R.string.compress_pdf_prompt);
                break;
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // These are set here, before onCreateView, because parse() may run from onCreateView and
        // needs the activity and the three helpers.
        mActivity = (Activity) context;
        mMorphButtonUtility = new MorphButtonUtility(mActivity);
        mFileUtilsAll = new FileUtils_all(mActivity);
        mPDFUtils = new PDFUtils(mActivity);
    }

    /**
     * Accepting a path hides the size text and the view button left from an earlier result, so
     * they can't refer to an older file.
     */
    private void setTextAndActivateButtons(String path) {
        if (path == null) {
            Toasty.error(mActivity, "We were unable to access PDF. Files may be encrypted or in the external storage.", Toast.LENGTH_SHORT, true)
                    .show();
            resetValues();
        } else {
            pathname = path;
            mCompressionInfoText.setVisibility(View.GONE);
            mViewPdf.setVisibility(View.GONE);

        }
    }

    @Override
    public void pdfCompressionStarted() {
        // Replaces the shared mMaterialDialog reference, which pdfCompressionEnded later
        // dismisses.
        mMaterialDialog = DialogUtils.getInstance().createAnimationDialog(mActivity);
        mMaterialDialog.show();
    }

    @Override
    public void pdfCompressionEnded(String compressedPath, Boolean isConverted) {
        mMaterialDialog.dismiss();
        // The success branch needs the conversion flag, the output path in compressedPath, and the
        // source pathname. Without pathname the size comparison below cannot be built.
        if (isConverted && compressedPath != null && pathname != null) {

            // The output is opened at once, and then also registered in two ways: by a
            // MediaScannerConnection scan and by a scan broadcast, so it appears in media
            // listings.
            mFileUtilsAll.openFile(compressedPath, FileUtils_all.FileType.e_PDF);

            MediaScannerConnection.scanFile(requireActivity(), new String[]{compressedPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {

                }
            });
            Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            File f = new File(compressedPath);
            Uri contentUri = Uri.fromFile(f);
            mediaScannerIntent.setData(contentUri);
            requireActivity().sendBroadcast(mediaScannerIntent);

            // The output is saved in the app database with the "created" label.
            new DatabaseHelper(mActivity).insertRecord(compressedPath, mActivity.getString(R.string.created));
            File originalFile = new File(pathname);
            File convertedFile = new File(compressedPath);
            viewPdfButton(compressedPath);
            mCompressionInfoText.setVisibility(View.VISIBLE);
            // The text compares the sizes of the source pathname and the output, formatted by
            // FileInfoUtils into the compress_info template.
            mCompressionInfoText.setText(String.format(mActivity.getString(R.string.compress_info), FileInfoUtils.getFormattedSize(originalFile), FileInfoUtils.getFormattedSize(convertedFile)));
        } else {
            Toasty.info(mActivity, "PDF is not Encrypted", Toast.LENGTH_SHORT, true)
                    .show();
        }
        resetValues();
    }

    private void viewPdfButton(String pdfPath) {
        // Each call replaces the click listener, so the button opens the latest output path.
        mViewPdf.setVisibility(View.VISIBLE);
        mViewPdf.setOnClickListener(v -> mFileUtilsAll.openFile(pdfPath, FileUtils_all.FileType.e_PDF));
    }

    @Override
    public void closeBottomSheet() {
        // Both sheet methods only delegate to CommonCodeUtils with mSheetBehavior.
        CommonCodeUtils.getInstance().closeBottomSheetUtil(mSheetBehavior);
    }

    @Override
    public boolean checkSheetBehaviour() {
        return CommonCodeUtils.getInstance().checkSheetBehaviourUtil(mSheetBehavior);
    }

    @Override
    public void onPdfReorderStarted() {
        // parse() dismissed its own dialog before starting the render, so only this dialog is open
        // while pages are drawn.
        mMaterialDialog = DialogUtils.getInstance().createCustomAnimationDialog(mActivity, mActivity.getString(R.string.reordering_pages_dialog));
        mMaterialDialog.show();
    }

    @Override
    public void onPdfReorderCompleted(List<Bitmap> pdfPages) {
        // The bitmaps are copied into RearrangePdfPages' static list before the caller's list is
        // cleared. Without the copy, clearing would empty the pages that screen shows.
        mMaterialDialog.dismiss();
        RearrangePdfPages.mImages = new ArrayList<>(pdfPages);
        pdfPages.clear();
        // The result comes back to onActivityResult under INTENT_REQUEST_REARRANGE_PDF with the
        // chosen pages and the SameFile flag.
        startActivityForResult(RearrangePdfPages.getStartIntent(mActivity), INTENT_REQUEST_REARRANGE_PDF);
    }

    @Override
    public void onPdfReorderFailed() {
        // A failed render closes the progress dialog and shows the same access error as a refused
        // file pick. No rearrange screen opens.
        mMaterialDialog.dismiss();
        Toasty.error(mActivity, "We were unable to access PDF. Files may be encrypted or in the external storage.", Toast.LENGTH_SHORT, true)
                .show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onItemClick(String path, int position) {
        // The sheet is collapsed before the chosen path is applied. A null path shows an error and
        // resets the inputs.
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        setTextAndActivateButtons(path);
    }
}
