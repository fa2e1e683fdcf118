/*
 * clearImageCache receives a Picasso instance and performs no action with it.
 */
package com.dalmelia.mzg.ws.service.FunctionService;

import com.squareup.picasso.Picasso;

public class ImageService {


    public void clearImageCache(Picasso picasso){
    }
}
