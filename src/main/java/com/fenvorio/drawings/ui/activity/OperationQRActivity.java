/*
 * Shows a QR code for one drawing operation. It reads a ProjectVo and a DrawOptionVO from intent
 * extras, copies the project name and the option's fields into a JSON object, and encodes that
 * JSON text as a 600 by 600 QR bitmap in the image view. initView must run before the JSON is
 * built, because it loads both extras.
 */
package com.fenvorio.drawings.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.fenvorio.drawings.R;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationQRActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.qr_imageview)
    ImageView mQrIV;
    /**
     * Read from the "project_vo" and "draw_option" serializable extras in initView.
     */
    private ProjectVo projectVo;
    private DrawOptionVO drawOption;

    /**
     * The pixel size is used by both the encoder and the bitmap, so the matrix and the pixel array
     * always match.
     */
    private final int qrWidth = 600;
    private final int qrHeight = 600;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_qr);
        ButterKnife.bind(this);
        // Loads projectVo and drawOption, which the JSON below reads straight away.
        initView();
        // The keys and values here form the whole QR payload. Any change in names or types changes
        // what a scanner will decode.
        JSONObject obj = new JSONObject();
        try {
            obj.put("projectName", projectVo.getProjectName());
            obj.put("drawingOptionId", drawOption.getOptionId());
            obj.put("drawingNum", drawOption.getDrawId());
            obj.put("drawingName", drawOption.getDrawName());
            obj.put("userId", drawOption.getUserId());
            obj.put("userName", drawOption.getUserName());
            obj.put("departmentName", drawOption.getDepartmentName());
            obj.put("creator", drawOption.getCreator());
            obj.put("creatorName", drawOption.getCreatorName());
            obj.put("creatorDepartmentName", drawOption.getCreatorDepartmentName());
            obj.put("drawingCount", drawOption.getCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createQrCode(obj.toString());
    }

    private void initView() {
        projectVo = (ProjectVo) getIntent().getSerializableExtra("project_vo");
        drawOption = (DrawOptionVO) getIntent().getSerializableExtra("draw_option");
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(getResources().getColor(R.color.theme_color_green_v2));
        mTopbar.setTitle(getString(R.string.label_qr_code_text));
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void createQrCode(String content) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            // A UTF-8 character set hint, so non-ASCII names survive the encoding.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            //生成二维矩阵,编码时指定大小
            com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content,
                    com.google.zxing.BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);

            //二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[qrWidth * qrHeight];

            // Flattens the matrix in row-major order at index y*width+x. For example, x=10, y=2
            // lands at 2*600+10 = 1210.
            for (int y = 0; y < qrHeight; y++) {
                for (int x = 0; x < qrWidth; x++) {
                    if (matrix.get(x, y)) {
                        // A set module becomes opaque black and an unset one opaque white, written
                        // as ARGB ints to match ARGB_8888.
                        pixels[y * qrWidth + x] = 0xff000000;
                    } else {
                        pixels[y * qrWidth + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
            // The stride equals the width, because each row is packed directly after the one
            // before.
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
            mQrIV.setImageBitmap(bitmap);

        } catch (WriterException e) {
            // If encoding fails, no bitmap is set and the image view stays as it was.
            e.printStackTrace();
        }
    }
}
