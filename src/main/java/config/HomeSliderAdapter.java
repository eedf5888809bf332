/*
 * Builds one ViewPager page for each Slide, showing its image and title; a tap opens that slide's
 * Details. The list is not copied, so a change to it must be followed by notifyDataSetChanged
 * before the pager shows it.
 */
package config;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.mitalia.rop.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import adapters.MovieAdapter;
import responses.Slide;

/** Home's slider pages: a slide's image and title; a tap opens its Details. */
public class HomeSliderAdapter extends PagerAdapter {
    private final Context context;
    private final List<Slide> slides;

    public HomeSliderAdapter(Context context, List<Slide> slides) {
        this.context = context;
        this.slides = slides;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Slide slide = slides.get(position);
        // attachToRoot is false, so the view is added to the container explicitly below, which
        // lets the pager remove it again in destroyItem.
        View view = LayoutInflater.from(context).inflate(R.layout.item_slide, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(slide.getTitle());
        // The placeholder shows until Picasso finishes loading the image.
        Picasso.get().load(slide.getImageUrl()).placeholder(R.drawable.album_art_placeholder_large).into((ImageView) view.findViewById(R.id.image));
        // The slide captured here is the one for this position, so every page opens its own item.
        view.setOnClickListener(v -> MovieAdapter.openDetails(context, slide.getType(), slide.getId()));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, which is why this cast holds.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The view itself serves as the page key, so identity comparison is enough.
        return view == object;
    }
}
