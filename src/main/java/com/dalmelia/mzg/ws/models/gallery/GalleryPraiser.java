package com.dalmelia.mzg.ws.models.gallery;

import java.io.Serializable;

public class GalleryPraiser implements Serializable {

}
