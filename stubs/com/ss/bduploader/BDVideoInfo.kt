// Stand-in for the uploader SDK's result of a finished upload.
package com.ss.bduploader

class BDVideoInfo(val mVideoId: String?, val mVideoMediaInfo: String?)
