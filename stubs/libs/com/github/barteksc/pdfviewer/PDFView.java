/*
 * Small stand-in for AndroidPdfViewer's com.github.barteksc.pdfviewer.PDFView: shows the pages of a
 * PDF file one under another in a vertical scroll, each rendered with android.graphics.pdf
 * .PdfRenderer at the view's width when it scrolls into sight. pdfView.fromFile(file).load() opens
 * the file; the document is closed when the view leaves the window. A file that cannot be opened
 * (or a device below API 21, which has no PdfRenderer, or a runtime without a working PdfRenderer)
 * is logged as "load pdf error" and shows nothing.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;

public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    private final ListView pageList;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        pageList = new ListView(context);
        pageList.setBackgroundColor(Color.parseColor("#EEEEEE"));
        pageList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        pageList.setDividerHeight((int) (8 * getResources().getDisplayMetrics().density + 0.5f));
        addView(pageList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void load(File file) {
        recycle();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Log.e(TAG, "load pdf error", new IOException("PdfRenderer needs API 21"));
            return;
        }
        try {
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fileDescriptor);
        } catch (Throwable t) {
            // Any failure while opening, as in the library, is logged and leaves the view empty.
            Log.e(TAG, "load pdf error", t);
            recycle();
            return;
        }
        pageList.setAdapter(new PageAdapter());
    }

    private void recycle() {
        pageList.setAdapter(null);
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException | RuntimeException ignored) {
                // The renderer may have closed it already.
            }
            fileDescriptor = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {

        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            PDFView.this.load(file);
        }
    }

    private class PageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (width <= 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            PdfRenderer.Page page = renderer.openPage(position);
            int height = Math.max(1, width * page.getHeight() / page.getWidth());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            return imageView;
        }
    }
}
