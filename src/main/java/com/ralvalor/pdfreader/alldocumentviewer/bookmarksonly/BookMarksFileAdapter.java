/*
 * Binds bookmark records to list rows: each row shows the last path segment of the record's
 * getDate() value, "page no:" plus getType(), and a delete icon. The records live in one static
 * list shared by every adapter instance. The constructor and updateList both replace that list,
 * and every bind and getItemCount read from it. Tapping the delete icon removes the record's
 * database row and its list entry. Tapping the name or the row stores the page in the static
 * pageno, sets the static myflag to 1 and starts PdfViewActivity with the getResult() path.
 */
package com.ralvalor.pdfreader.alldocumentviewer.bookmarksonly;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.pdfreader.alldocumentviewer.R;
import com.ralvalor.pdfreader.alldocumentviewer.activities.PdfViewActivity;
import com.ralvalor.pdfreader.alldocumentviewer.database.FavoritesDb;
import com.ralvalor.pdfreader.alldocumentviewer.model.ModelClassFavoruiteDB;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BookMarksFileAdapter extends RecyclerView.Adapter<BookMarksFileAdapter.MyViewHolder> {
    /**
     * Static, so it can be read without an adapter instance; both tap handlers set it to 1 and
     * nothing here sets it back to 0.
     */
    public static int myflag=0;
    // Page number of the bookmark that was last opened
    public static String pageno="";
    public ArrayList<String> selectedImages;
    String label;
    BasicFileAttributes attr;
    Uri photoURI;
    /**
     * Static: the constructor and updateList overwrite it for every instance, so a new adapter
     * changes what an older one binds and counts.
     */
    private static  ArrayList<ModelClassFavoruiteDB> images;
    private Bitmap bmp;
    private Context image_context;
    private SimpleDateFormat dateFormat;
    FavoritesDb favoritesDb;
    DatabaseBookMarks bookmarksDb;
    int checker=0;
    private OnItemClick mCallback;
    private String path;

    /**
     * Stores the caller's list object itself, so removing a row here also shrinks the caller's
     * ArrayList.
     */
    public BookMarksFileAdapter(ArrayList<ModelClassFavoruiteDB> imageFiles, Context context, OnItemClick onItemClick ) {
        this.images =imageFiles;
        this.path =path;
        selectedImages = new ArrayList<String>();
        this.image_context = context;
        this.mCallback=onItemClick;

    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged afterwards, as the search and
     * the date sort do, or the rows on screen keep the old data.
     */
    public static void updateList(ArrayList<ModelClassFavoruiteDB> arrayList){
        images=arrayList;
    }

    @NonNull
    @Override
    public BookMarksFileAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bookmarkslistitems, null);
        BookMarksFileAdapter.MyViewHolder vh = new BookMarksFileAdapter.MyViewHolder(view);
        image_context = parent.getContext();
        dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
        return vh;
    }
    /**
     * Divides by powers of 1024 and labels the result. For 1536, size < Kb fails and the Kb range
     * matches, so 1536 / 1024 = 1.5 gives "1.5 Kb"; 500 gives "500 byte". Eb is 2^60, which still
     * fits in a long, so Long.MAX_VALUE gives "8 Eb".
     */
    public static String bytesToHuman (long size) {

        long Kb = 1024;
        long Mb = Kb * 1024;
        long Gb = Mb * 1024;
        long Tb = Gb * 1024;
        long Pb = Tb * 1024;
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
     * Keeps up to two decimals and drops trailing zeros: 1.0 gives "1", 1.256 gives "1.26".
     */
    public static String floatForm (double d) {
        return new DecimalFormat("#.##").format(d);
    }

    @Override
    public void onBindViewHolder(@NonNull BookMarksFileAdapter.MyViewHolder holder, final @SuppressLint("recycle") int position) {
        // Computed on every bind, so the field holds the URI of the row bound last, not of a
        // tapped row. FileProvider needs the getResult() file to lie under a path configured for
        // the packageName + ".fileprovider" authority.
        photoURI = FileProvider.getUriForFile(image_context, image_context.getPackageName() + ".fileprovider", new File(images.get(position).getResult()));
        favoritesDb =new FavoritesDb(image_context);
        bookmarksDb =new DatabaseBookMarks(image_context);

        // getDate() is treated as a path: getName() keeps only the part after the last separator,
        // so a value with no separator shows in full.
        File pdf = new File(images.get(position).getDate());
        holder.tv_name.setText(String.valueOf(pdf.getName()));
        int size = Integer.parseInt(String.valueOf(pdf.length() / 1024));
        holder.tv_sizee.setVisibility(View.GONE);

        holder.dotmenu.setImageResource(R.drawable.delete);
        holder.dotmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key is read before the list entry is removed, because removal shifts later
                // items down and get(position) would then return the next record.
                bookmarksDb.deleteRow(images.get(position).getDate());
                images.remove(position);
                Toasty.success(image_context, "Removed", Toasty.LENGTH_LONG).show();
                notifyDataSetChanged();
                notifyItemRemoved(position);
                notifyItemChanged(position);
            }
        });
        dateFormat = new SimpleDateFormat("HH:mm:ss:SSS  dd-MM-yyyy ");
        final Date date = new Date();
        long x=pdf.lastModified();
        Date d= new Date(x);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String date1 = sdf.format(d);
        // getType() carries the page number, the same value handed to pageno on a tap.
        holder.tv_date.setText("page no:"+images.get(position).getType());


            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same launch as the row click below: myflag opens the PDF at the bookmarked page
                    pageno=images.get(position).getType();
                    myflag=1;
                    Intent in = new Intent(image_context, PdfViewActivity.class);
                    in.putExtra("allfilespath", images.get(position).getResult());
                    image_context.startActivity(in);
                }
            });


        holder.mainlaouy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Static, so it holds the last tapped bookmark's page until another tap replaces
                // it.
                pageno=images.get(position).getType();
                // myflag tells the viewer to open at pageno (the name click sets it too).
                myflag=1;
                Intent in = new Intent(image_context, PdfViewActivity.class);
                // The viewer gets the getResult() path, not the getDate() value shown as the row's
                // name.
                in.putExtra("allfilespath", images.get(position).getResult());
                image_context.startActivity(in);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the static list, so after updateList the count changes at once, though rows
        // redraw only after a notify call.
        return images.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_sizee, tv_date;
        ImageView dotmenu,icon;
        LinearLayout mainlaouy;
        ImageView iv_imag;
        public MyViewHolder(View itemView) {
            super(itemView);
            mainlaouy = itemView.findViewById(R.id.mainlaouy);

            tv_name = itemView.findViewById(R.id.tv_name);
            dotmenu = itemView.findViewById(R.id.dotmenu);
            tv_sizee = itemView.findViewById(R.id.tv_sizee);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_imag = itemView.findViewById(R.id.iv_image);
            icon=itemView.findViewById(R.id.icon);
        }

    }
}
