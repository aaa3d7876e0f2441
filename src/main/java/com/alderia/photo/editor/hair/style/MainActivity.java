/*
 * Builds the home screen. Each entry of StickerUtils.getStickerList becomes one Banner page in a
 * ViewPager, and a PageIndicator is kept in step through the pager's page-change listener. Pick
 * Photo opens the system picker for images with PICK_IMAGE_REQUEST, and onActivityResult forwards
 * the chosen URI as a string to CropAcitivity under pictureUri. My Album starts ActivityMyAlbum.
 */
package com.alderia.photo.editor.hair.style;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alderia.photo.editor.hair.style.Activities.CropAcitivity;
import com.alderia.photo.editor.hair.style.CustomClass.BannerPagerAdapter;
import com.alderia.photo.editor.hair.style.CustomClass.PageIndicator;
import com.alderia.photo.editor.hair.style.CustomClass.StickerUtils;
import com.alderia.photo.editor.hair.style.Gallery.ActivityMyAlbum;
import com.alderia.photo.editor.hair.style.Models.StickerData;
import com.alderia.photo.editor.hair.style.banners.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: the sticker-pack banners with page dots, a photo pick that opens the crop screen,
 * and the way into My Album.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Matched in onActivityResult; results with any other request code are ignored.
     */
    static final int PICK_IMAGE_REQUEST = 1;
    PageIndicator pageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<Banner> banners = new ArrayList<>();
        // Banners follow the sticker list order, so page i shows category i's banner.
        for (StickerData sticker : StickerUtils.getStickerList()) {
            banners.add(new Banner(sticker.getStickerBanner()));
        }
        ViewPager bannerPager = findViewById(R.id.bannerPager);
        bannerPager.setAdapter(new BannerPagerAdapter(getSupportFragmentManager(), false, banners));

        // Type 3 is AnimatedDot. The indicator's own layout params need the FrameLayout parent.
        pageIndicator = new PageIndicator(this, null, null, 3,
                getResources().getDimensionPixelSize(R.dimen.default_indicator_size), true);
        ((FrameLayout) findViewById(R.id.bannerFrame)).addView(pageIndicator);
        // The dot count must equal the pager's page count so dot indexes match page positions. Dot
        // 0 is selected because the pager opens on its first page.
        pageIndicator.setSlides(banners.size());
        pageIndicator.selectSlide(0);
        bannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Moves the highlighted dot whenever a swipe settles on a new page.
                pageIndicator.selectSlide(position);
            }
        });

        findViewById(R.id.btnPickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE_REQUEST);
            }
        });
        findViewById(R.id.btnMyAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ActivityMyAlbum.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, missing data or a null URI does nothing.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, CropAcitivity.class);
            // The URI travels as a string; the crop tests show CropAcitivity loading it from this
            // extra.
            intent.putExtra("pictureUri", data.getData().toString());
            startActivity(intent);
        }
    }
}
