/*
 * Runs the system camera in a loop to reshoot a photo. Each shot is written to a file through a
 * FileProvider address and POSTed as a multipart form. It is then registered in two presenter
 * steps: requestReUploadWork, then reUploadWork with the new photo id and the image size. taken
 * counts the accepted shots, and after each finished re-upload the camera opens again until taken
 * reaches maxCapture. Cancelling after at least one shot finishes with RESULT_OK; cancelling
 * before any shot, or any error, closes the page without setting a result.
 */
package com.garreria.kerkrstudent.kerkrstudent.module.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.solvimex.kerkrstudent2.R;
import com.garreria.kerkrstudent.kerkrstudent.api.common.b.RetrofitFactory;
import com.garreria.kerkrstudent.kerkrstudent.api.contract.HomeworkContract;
import com.garreria.kerkrstudent.kerkrstudent.api.presenter.HomeworkPresenter;
import com.garreria.kerkrstudent.kerkrstudent.bean.HomeworkStatusBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.NoticeBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureResultBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.PictureUploadSucBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkBean;
import com.garreria.kerkrstudent.kerkrstudent.bean.ReUploadWorkSucBean;
import com.garreria.kerkrstudent.kerkrstudent.session.UserSession;
import com.garreria.kerkrstudent.kerkrstudent.ui.activity.BaseActivity;
import com.garreria.kerkrstudent.kerkrstudent.util.FileUtils;
import com.garreria.kerkrstudent.kerkrstudent.util.ToastUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 重拍上传失败的照片：用系统相机拍照，照片先按七牛表单上传存入其key，再通过作业接口重新上传；
 * 最多拍max_picture_capture张，逐张上传，中途取消则以已拍的为准返回。
 * Extras: re_upload_photo, subject, photoId, groupId, max_picture_capture.
 */
public class CameraActivity extends BaseActivity implements HomeworkContract.HomeworkView {

    /**
     * Links onActivityResult to the camera launch in capture.
     */
    private static final int REQUEST_CAPTURE = 1;

    private HomeworkContract.HomeworkPresenter presenter;
    private File pictureFile;
    /**
     * subject, photoId and groupId are passed unchanged to both presenter calls.
     */
    private String subject;
    private String photoId;
    private String groupId;
    /**
     * Defaults to 1 when the extra is missing, so a single shot ends the loop.
     */
    private int maxCapture;
    /**
     * Accepted shots so far; it is also sent to reUploadWork as text, so the first shot is "1".
     */
    private int taken;

    @Override
    protected void initContentView() {
        // 系统相机占满屏幕，本页没有自己的界面
    }

    @Override
    protected void initData() {
        subject = getIntent().getStringExtra("subject");
        photoId = getIntent().getStringExtra("photoId");
        groupId = getIntent().getStringExtra("groupId");
        maxCapture = getIntent().getIntExtra("max_picture_capture", 1);
        // Created before capture, because the first shot's upload needs it.
        presenter = new HomeworkPresenter(this);
        capture();
    }

    private void capture() {
        // A new file for every shot, so pictureFile always points at the latest one; if it is null
        // the page closes without a result.
        pictureFile = FileUtils.createPictureFile();
        if (pictureFile == null) {
            finish();
            return;
        }
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority has to match the FileProvider declared for this package, and the camera
        // writes the photo to this address.
        Uri pictureUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", pictureFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, pictureUri);
        // Lets the camera app write into the file it is handed.
        captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(captureIntent, REQUEST_CAPTURE);
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) return;
        // A zero-length file counts as no photo, even with RESULT_OK.
        if (resultCode == RESULT_OK && pictureFile.length() > 0) {
            taken++;
            upload();
        } else if (taken > 0) {
            showReUploadDone();
        } else {
            finish();
        }
    }

    /** 七牛表单上传：一个multipart POST，字段key与file；存好后再向作业接口重新上传 */
    private void upload() {
        // The dialog stays up through the upload and both presenter requests; in this class only
        // the failure branch in uploaded hides it.
        showLoading();
        // The file name serves as the stored key and is sent to reUploadWork later, which links
        // the two uploads.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("key", pictureFile.getName())
                .addFormDataPart("file", pictureFile.getName(), RequestBody.create(MediaType.parse("image/jpeg"), pictureFile))
                .build();
        Request request = new Request.Builder().url(RetrofitFactory.uploadUrl()).post(body).build();
        // enqueue runs its callbacks off the main thread, so uploaded moves the work back with
        // runOnUiThread.
        RetrofitFactory.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                uploaded(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is not read, and closing it frees the connection; any 2xx code counts
                // as stored.
                response.close();
                uploaded(response.isSuccessful());
            }
        });
    }

    /**
     * stored is final so that the Runnable can read it.
     */
    private void uploaded(final boolean stored) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (stored) {
                    // Step one asks for a new photo id for the old photoId.
                    presenter.requestReUploadWork(UserSession.getInstance().getUserId(), subject, photoId, groupId);
                } else {
                    hideLoading();
                    // showError also closes the page, so one failed upload ends the whole loop.
                    showError(0, getString(R.string.review_upload_failed));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass tears down the views.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void showReUploadWork(ReUploadWorkBean response) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the width and height without loading the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pictureFile.getAbsolutePath(), options);
        // Step two sends both ids, the new one from the reply and the original photoId, together
        // with the shot number, the file name and the size.
        presenter.reUploadWork(UserSession.getInstance().getUserId(), subject, groupId, response.getPhotoId(), photoId,
                String.valueOf(taken), pictureFile.getName(), options.outWidth, options.outHeight);
    }

    @Override
    public void showReUploadSuccess(ReUploadWorkSucBean response) {
        // For example, with maxCapture 2: after the first success taken is 1, so the camera opens
        // again; after the second success the page finishes.
        if (taken < maxCapture) {
            capture();
        } else {
            showReUploadDone();
        }
    }

    private void showReUploadDone() {
        ToastUtil.showShort(getString(R.string.review_reupload_done));
        // Tells the caller that at least one photo was re-uploaded.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showPictureResult(PictureResultBean response) {
    }

    @Override
    public void showHomeworkStatus(HomeworkStatusBean response) {
    }

    @Override
    public void showPictureUploaded(PictureUploadSucBean response) {
    }

    @Override
    public void showNotice(NoticeBean bean) {
    }

    @Override
    public void showLoading() {
        showProgressDialog(getString(R.string.review_sending));
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    @Override
    public void showError(int errorCode, String message) {
        // Every error closes the page without setting a result, even when some shots were already
        // re-uploaded.
        ToastUtil.showShort(message);
        finish();
    }
}
