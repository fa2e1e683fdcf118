/*
 * Launches the "Accuse" React screen for one of three targets: a feed, a product or a comment.
 * Each overload writes its own id extra ("feedId", "productId" or "commentId"), a fixed accuseType
 * string and the content to show.
 */
package com.dalmelia.mzg.ws.react.activity;

import android.content.Context;
import android.content.Intent;

import com.dalmelia.mzg.core.model.Comment;
import com.dalmelia.mzg.core.model.Feed;
import com.dalmelia.mzg.core.old.model.dao.Product;

public class AccuseActivity extends BaseReactActivity {
    public static void startActivity(Context context, Feed feed) {
        Intent intent = new Intent(context,AccuseActivity.class);
        intent.putExtra("feedId",feed.getId());
        // accuseType travels as a String, not an int; "41", "3" and "4" are the values used for
        // feed, product and comment.
        intent.putExtra("accuseType","41");
        intent.putExtra("content",feed.getContent());
        intent.putExtra("title",feed.getTitle());
        // Only the first image URL is sent; with a null or empty list no "image" extra is added.
        if (feed.getImageUrls()!=null&&feed.getImageUrls().size()>0){
            intent.putExtra("image",feed.getImageUrls().get(0));
        }
        context.startActivity(intent);

    }

    public static void startActivity(Context context, Product product) {
        Intent intent = new Intent(context,AccuseActivity.class);
        intent.putExtra("productId",product.getId());
        intent.putExtra("accuseType","3");
        // Title and description are joined with a newline, e.g. "Pen" and "Blue ink" give
        // "Pen\nBlue ink".
        intent.putExtra("content",product.getTitle() + "\n" + product.getDescription());
        if (product.getImageUrlList()!=null&&product.getImageUrlList().size()>0){
            intent.putExtra("image",product.getImageUrlList().get(0));
        }
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Comment comment) {
        Intent intent = new Intent(context,AccuseActivity.class);
        intent.putExtra("commentId",comment.getId());
        intent.putExtra("accuseType","4");
        // Comment reports carry the author's avatar instead of an image; getUserInfo() must not
        // return null here.
        intent.putExtra("avatar",comment.getUserInfo().getAvatar());
        intent.putExtra("content",comment.getContent());
        context.startActivity(intent);
    }

    @Override
    public String getMainComponentName() {
        return "Accuse";
    }
}
