/*
 * Runs a PDF compress or page-reorder step on a file path passed in as a fragment argument, using
 * a full-screen dialog to collect the compression percentage. On confirm, parse() copies the
 * argument path into Pathname and, by the operation name, either calls PDFUtils.compressPDF or
 * starts page reordering. Compression reports back through pdfCompressionStarted and
 * pdfCompressionEnded, which dismisses the progress dialog, opens and records the output, and
 * shows the old and new sizes in the dialog again. Reordering goes reorderPdfPages, then
 * onPdfReorderCompleted, then RearrangePdfPages, and returns to onActivityResult. Pathname is the
 * shared input path: resetValues sets it to null after each run, and parse sets it again from
 * path.
 */
package com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.ralvalor.pdfreader.alldocumentviewer.filestorage.PdfFileAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.adapter.MergeFilesAdapter;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.database.DatabaseHelper;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnBackPressedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPDFCompressedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.interfaces.OnPdfReorderedInterface;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.CommonCodeUtils;
import com.ralvalor.pdfreader.alldocumentviewer.pdffileworkingtools.util.DialogUtils;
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

public class Compresspdffragment extends Fragment implements MergeFilesAdapter.OnClickListener,
        OnPDFCompressedInterface, OnBackPressedInterface, OnPdfReorderedInterface {
    /**
     * Request code for the file chooser; it must differ from INTENT_REQUEST_REARRANGE_PDF (11) so
     * onActivityResult can tell the two results apart.
     */
    private static final int INTENT_REQUEST_PICKFILE_CODE = 10;
    /**
     * Bound by Compresspdffragment_ViewBinding, whose click listener calls showFileChooser.
     */
    @BindView(R.id.selectFile)
    MorphingButton selectFileButton;
    private Activity mActivity;
    /**
     * Operation name from the "bundle_data" argument, compared against literal names in parse and
     * resetValues; the switch in resetValues throws NullPointerException if it is null.
     */
    private String mOperation;
    private PDFUtils mPDFUtils;
    private MaterialDialog mMaterialDialog;
    private FileUtils_all mFileUtilsAll;
    private MorphButtonUtility mMorphButtonUtility;
    private BottomSheetBehavior mSheetBehavior;
    @BindView(R.id.infoText)
    TextView mInfoText;
    private Uri mUri;
    private static final int INTENT_REQUEST_REARRANGE_PDF = 11;
    /**
     * Input PDF path for the current run; null means none is set.
     */
    private String Pathname;
    EditText pagesInput;
    String radiovalue;
    Button createPdf;
    TextView mCompressionInfoText;
    Button mViewPdf;
    /**
     * Path from the "edttext" argument; parse copies it back into Pathname, which resetValues
     * clears.
     */
    String path;
    /**
     * Containers inside the dialog; Compressoutput holds the result section, hidden on confirm and
     * shown after a successful compression.
     */
    LinearLayout Compresslayout, Compressoutput;
    Button Cancel_Button;
    /**
     * Non-cancelable dialog; it is dismissed on confirm and shown again by pdfCompressionEnded.
     */
    Dialog alert;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compress_pdf, container, false);
        // Binding must come before resetValues, which reads mInfoText.
        ButterKnife.bind(this, view);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        path = getArguments().getString("edttext");
        pagesInput = view.findViewById(R.id.pages);
        createPdf = view.findViewById(R.id.pdfCreate);
        mCompressionInfoText = view.findViewById(R.id.compressionInfoText);
        mViewPdf = view.findViewById(R.id.view_pdf);
        mOperation = getArguments().getString("bundle_data");
        // resetValues sets Pathname to null, so it is set again from path on the next lines.
        resetValues();
        path = getArguments().getString("edttext");
        Pathname = path;

        alert = new Dialog(getActivity());

        // Window features must be requested before setContentView, so the title is removed first.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.setContentView(R.layout.compress_pdf_dialog);
        alert.setCancelable(false);

        Button btn_cancel = alert.findViewById(R.id.btn_cancel_cp);

        // These reassignments point the fields at the dialog's views instead of the fragment
        // layout, so compressPDF reads the percentage typed in the dialog and results appear
        // there.
        pagesInput = alert.findViewById(R.id.pages);
        createPdf = alert.findViewById(R.id.pdfCreate);
        mCompressionInfoText = alert.findViewById(R.id.compressionInfoText);
        mViewPdf = alert.findViewById(R.id.view_pdf);


        Compresslayout = alert.findViewById(R.id.compressdialglayout);
        Compressoutput = alert.findViewById(R.id.viewcompressitemlayout);

        Cancel_Button = alert.findViewById(R.id.action_cancel);

        RadioButton radio0 = alert.findViewById(R.id.radio0);
        RadioButton radio1 = alert.findViewById(R.id.radio1);
        RadioButton radio2 = alert.findViewById(R.id.radio2);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // Confirm hides any earlier result section, runs the selected operation, then closes the
        // dialog.
        createPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Compressoutput.setVisibility(View.GONE);
                parse();
                alert.dismiss();
            }
        });


        Cancel_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // The window is set up after show(): a transparent background and match-parent size make
        // the dialog fill the screen.
        alert.show();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return view;
    }

    // methods opens the file chooser
    @OnClick(R.id.selectFile)
    public void showFileChooser() {
        // mFileUtilsAll is created in onAttach, so this needs the fragment to be attached.
        Intent intent = mFileUtilsAll.getFileChooser();
        startActivityForResult(intent, INTENT_REQUEST_PICKFILE_CODE);
    }

    // method sets the path of selected file, if selection is a file else shows error
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws NullPointerException {
        // Results that are cancelled or carry no Intent are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == INTENT_REQUEST_PICKFILE_CODE) {
                mUri = data.getData();
                String realPath = null;
                // The real path is looked up only on KitKat and above; below that realPath stays
                // null and setTextAndActivateButtons shows the error toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    realPath = RealPathUtil.getInstance().getRealPath(getContext(), data.getData());
                }
                setTextAndActivateButtons(realPath);
            }
            // for result after re-arranging pdf pages
            else if (requestCode == INTENT_REQUEST_REARRANGE_PDF) {
                // "SameFile" defaults to false, so a result without that extra is treated as
                // reordered.
                String pdfName = data.getStringExtra("result");
                boolean pdfNotReordered = data.getBooleanExtra("SameFile", false);
                // With no input path there is nothing to rewrite, and the fields are not reset.
                if (Pathname == null) {
                    return;
                }
                String newPDFPath = setPath(pdfName);
                if (mPDFUtils.isPDFEncrypted(Pathname)) {
                    Toasty.normal(mActivity, "PDF is password protected").show();
                    return;
                } else {
                    if (!pdfNotReordered) {
                        // The view button is enabled only when reorderRemovePDF reports success.
                        if (mPDFUtils.reorderRemovePDF(Pathname, newPDFPath, pdfName)) {
                            viewPdfButton(newPDFPath);
                        }
                    } else {
                        Toasty.normal(mActivity, "No changes made in the file").show();
                    }
                }
                // Reached after a write or the no-change toast; the encrypted case returns earlier
                // and skips this reset.
                resetValues();
            }
        }
    }

    /**
     * Builds the output path by replacing the final pdf_ext string in Pathname, in any case. If
     * that string is ".pdf", "/a/b.pdf" with name "x" gives "/a/b_editedx.pdf". Names over 50
     * characters are dropped, giving "/a/b_edited.pdf". A null pdfName throws.
     */
    private String setPath(String pdfName) {
        if (pdfName.length() > 50) {
            return Pathname.replaceFirst("(?i)" + Pattern.quote(mActivity.getString(R.string.pdf_ext)) + "$", "_edited"
                    + mActivity.getString(R.string.pdf_ext));
        } else {
            return Pathname.replaceFirst("(?i)" + Pattern.quote(mActivity.getString(R.string.pdf_ext)) + "$", "_edited" + pdfName
                    + mActivity.getString(R.string.pdf_ext));
        }
    }

    // runs the selected operation on the file
    public void parse() {
        // Both branches set Pathname from path and dispatch on mOperation; "Compress PDF"
        // compresses, and any other name starts reordering with mUri, which is set only by a
        // file-chooser result.
        if (Pathname == null) {
            StringUtils.getInstance().hideKeyboard(mActivity);
            Pathname = path;
            StringUtils.getInstance().hideKeyboard(mActivity);
            if (mOperation.equals("Compress PDF")) {
                compressPDF();
            } else {
                mPDFUtils.reorderPdfPages(mUri, Pathname, this);
            }
        } else {
            StringUtils.getInstance().hideKeyboard(mActivity);
            Pathname = path;
            if (mOperation.equals("Compress PDF")) {
                compressPDF();
            } else {
                mPDFUtils.reorderPdfPages(mUri, Pathname, this);
            }
        }
    }

    // method to compress pdf
    private void compressPDF() {
        // Text from the dialog's percentage field, since pagesInput was rebound to the dialog in
        // onCreateView.
        String input = pagesInput.getText().toString();
        try {
            // get percentage by which the pdf is to be compressed
            int percent100 = Integer.parseInt(input);
            // check if percent to compress is at most 100 and greater than 0, otherwise show error
            if (percent100 <= 100 && percent100 > 0) {
                // If pdf_ext is ".pdf", Pathname "/a/b.pdf" with input 30 gives
                // "/a/b_edited30.pdf", and PDFUtils receives 100 - 30 = 70.
                String newPDFPath = Pathname.replaceFirst("(?i)" + Pattern.quote(mActivity.getString(R.string.pdf_ext)) + "$", "_edited"
                        + percent100 + mActivity.getString(R.string.pdf_ext));
                mPDFUtils.compressPDF(Pathname, newPDFPath, (100 - percent100), this);
            } else
                StringUtils.getInstance().showSnackbar(mActivity, R.string.invalid_entry);

        } catch (NumberFormatException e) {
            // Empty or non-numeric input shows the same snackbar as an out-of-range number, and
            // nothing is compressed.
            StringUtils.getInstance().showSnackbar(mActivity, R.string.invalid_entry);
        }
    }

    // method to reset field values after operation
    private void resetValues() {
        // Runs after every operation, so the next parse must restore Pathname from path.
        Pathname = null;
        pagesInput.setText(null);
        int operation;
        // Maps the operation name to a code; an unknown name gives -1, which matches no case below
        // and leaves the views unchanged.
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
        // Codes 0 to 3 hide the prompt and the input field; code 4 sets the compress prompt and
        // leaves the input visible.
        switch (operation) {
            case 2:
            case 3:
            case 1:
            case 0:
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
        // The host context must be an Activity or this cast throws; the helpers created here are
        // used by every later handler and callback.
        mActivity = (Activity) context;
        mMorphButtonUtility = new MorphButtonUtility(mActivity);
        mFileUtilsAll = new FileUtils_all(mActivity);
        mPDFUtils = new PDFUtils(mActivity);
    }

    /**
     * set text and activate pdf operation buttons according to path of file selected
     *
     * @param realPath: path of pdf file selected
     */
    private void setTextAndActivateButtons(String realPath) {
        // A null path shows an error and resets the fields; otherwise the path is stored and
        // results from an earlier run are hidden.
        if (realPath == null) {
            Toasty.error(mActivity, "We were unable to access PDF. Files may be encrypted or in the external storage.",
                    Toast.LENGTH_SHORT, true).show();
            resetValues();
        } else {
            Pathname = realPath;
            mCompressionInfoText.setVisibility(View.GONE);
            mViewPdf.setVisibility(View.GONE);
        }
    }

     /*
    pdf compression callbacks
     */

    /**
     * callback when compression has started
     */
    @Override
    public void pdfCompressionStarted() {
        // Kept in mMaterialDialog so pdfCompressionEnded can dismiss it.
        mMaterialDialog = DialogUtils.getInstance().createAnimationDialog(mActivity);
    }

    // formats a size in bytes as a readable string
    public static String bytesToHuman(long size) {
        // Units use powers of 1024, so 1536 bytes falls in the Kb range and gives floatForm(1.5) +
        // " Kb".
        long Kb = 1 * 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
        long Eb = Pb * 1024;

        // Any size below 1024, including a negative one, is reported in bytes.
        if (size < Kb) return PdfFileAdapter.floatForm(size) + " byte";
        if (size >= Kb && size < Mb) return PdfFileAdapter.floatForm((double) size / Kb) + " Kb";
        if (size >= Mb && size < Gb) return PdfFileAdapter.floatForm((double) size / Mb) + " Mb";
        if (size >= Gb && size < Tb) return PdfFileAdapter.floatForm((double) size / Gb) + " Gb";
        if (size >= Tb && size < Pb) return PdfFileAdapter.floatForm((double) size / Tb) + " Tb";
        if (size >= Pb && size < Eb) return PdfFileAdapter.floatForm((double) size / Pb) + " Pb";
        if (size >= Eb) return PdfFileAdapter.floatForm((double) size / Eb) + " Eb";
        return "???";
    }


    /**
     * callback when compression has finished
     *
     * @param compressedPath : path of compressed pdf
     */
    @Override
    public void pdfCompressionEnded(String compressedPath, Boolean compressedSuccessfully) {
        // The progress dialog from pdfCompressionStarted is dismissed whether or not compression
        // succeeded.
        mMaterialDialog.dismiss();
        // Pathname must still be set, because the original file's size is read from it below.
        if (compressedSuccessfully && compressedPath != null && Pathname != null) {
            mFileUtilsAll.openFile(compressedPath, FileUtils_all.FileType.e_PDF);
            // Logs the output file in the database, tagged with the "created" string.
            new DatabaseHelper(mActivity).insertRecord(compressedPath, mActivity.getString(R.string.created));
            File Old_file = new File(Pathname);
            File New_File = new File(compressedPath);
            viewPdfButton(compressedPath);
            Toast.makeText(mActivity, "Compressed PDF Size :" + bytesToHuman(New_File.length()), Toast.LENGTH_SHORT).show();

            mCompressionInfoText.setVisibility(View.VISIBLE);
            // compress_info is formatted with the original size first and the compressed size
            // second.
            mCompressionInfoText.setText(String.format(mActivity.getString(R.string.compress_info), bytesToHuman(Old_file.length()), bytesToHuman(New_File.length())));
            // The result views are in the dialog, dismissed when the compression started.
            Compressoutput.setVisibility(View.VISIBLE);
            if (isAdded()) alert.show();
        }
        // Fields are reset on success and on failure alike.
        resetValues();
    }

    // enables button to view created pdf
    private void viewPdfButton(final String newPDFPath) {
        mViewPdf.setVisibility(View.VISIBLE);
        // The listener captures this output path; each call replaces the earlier listener.
        mViewPdf.setOnClickListener(view -> mFileUtilsAll.openFile(newPDFPath, FileUtils_all.FileType.e_PDF));
    }

    /**
     * close bottom sheet if visible
     */
    @Override
    public void closeBottomSheet() {
        CommonCodeUtils.getInstance().closeBottomSheetUtil(mSheetBehavior);
    }

    /**
     * check current state of bottom sheet
     *
     * @return current state of bottom sheet
     */
    @Override
    public boolean checkSheetBehaviour() {
        return CommonCodeUtils.getInstance().checkSheetBehaviourUtil(mSheetBehavior);
    }

     /*
    reorder pdf pages interface callbacks
     */

    /**
     * callback when started parsing of pdf for further operations
     */
    @Override
    public void onPdfReorderStarted() {
        mMaterialDialog = DialogUtils.getInstance().createCustomAnimationDialog(mActivity,
                mActivity.getString(R.string.reordering_pages_dialog));
        mMaterialDialog.show();
    }

    /**
     * callback when parsing of pdf finished
     *
     * @param images : images of the pdf returned after parsing
     */
    @Override
    public void onPdfReorderCompleted(List<Bitmap> images) {
        mMaterialDialog.dismiss();
        // The bitmaps are copied into RearrangePdfPages' static field before the caller's list is
        // cleared, so the copy survives; the activity returns its result to onActivityResult under
        // request code 11.
        RearrangePdfPages.mImages = new ArrayList<>(images);
        images.clear();
        startActivityForResult(RearrangePdfPages.getStartIntent(mActivity), INTENT_REQUEST_REARRANGE_PDF);
    }

    /**
     * callback when failed to parse pdf
     */
    @Override
    public void onPdfReorderFailed() {
        // Dismisses the dialog shown by onPdfReorderStarted before showing the error.
        mMaterialDialog.dismiss();
        Toasty.error(mActivity, "We were unable to access PDF. Files may be encrypted or in the external storage.",
                Toast.LENGTH_SHORT, true).show();
    }

    /**
     * set text and activate pdf operation buttons according to path of file selected
     *
     * @param path:     path of pdf file selected
     * @param position: position of item clicked
     */
    @Override
    public void onItemClick(String path, int position) {
        // Collapses the sheet, then handles the path the same way as a chooser result.
        mSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        setTextAndActivateButtons(path);
    }
}
