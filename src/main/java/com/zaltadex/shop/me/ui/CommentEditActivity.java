/*
 * Shows one ordered product with a star rating and a text box, either for writing a new review or
 * for viewing a saved one read-only, chosen by the "category" intent extra. loadLayout reads the
 * extras and gets the comment service, findView and setListener wire the views, and processLogic
 * fills in the product. In view mode processLogic also fetches the stored review by order ID.
 * processLogic reads productModel, so the "productModel" extra must be present. Submitting posts a
 * CommentModel and, on success, finishes with result code 1.
 */
package com.zaltadex.shop.me.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Suborder;
import com.zaltadex.shop.common.widget.MLevel;
import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.home.service.CommentService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

/**
 * 订单评价
 */
public class CommentEditActivity extends BaseTopActivity{
	
	/**
	 * Values of the "category" extra; a missing extra reads as 0, so the screen defaults to
	 * FROM_EDIT.
	 */
	protected static final int FROM_EDIT = 0;
	protected static final int FROM_SCAN = 1;
	private Suborder productModel;
	private int category;
	private String orderID;
	//评论相关
	private CommentService commentService;
	
	private ImageView detail_image;
	private TextView product_name;
	private MLevel comment_level;
	private EditText product_comment;
	private RelativeLayout bottom_rl;
	private Button button_submit;
	

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_comment_edit);
		category = getIntent().getIntExtra("category", 0);
		productModel = (Suborder)getIntent().getSerializableExtra("productModel");
		orderID = getIntent().getStringExtra("recid");
		commentService = ServiceFactory.getCommentService(mContext);
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("订单评价");
		detail_image =(ImageView) findViewById(R.id.detail_image);
		product_name =(TextView) findViewById(R.id.product_name);
		comment_level =(MLevel) findViewById(R.id.comment_level);
		comment_level.setCanOperate(true);
		product_comment =(EditText) findViewById(R.id.product_comment);
		bottom_rl =(RelativeLayout) findViewById(R.id.bottom_rl);
		button_submit =(Button) findViewById(R.id.button_submit);

	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		button_submit.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch(v.getId()){
			case R.id.topbar_left:
				finish();
				break;
			case R.id.button_submit:
				//评论
				CommentModel comment = new CommentModel();
				comment.setCommentUserId(CacheUserData.readMemberID(mContext));
				comment.setOrderItemId(productModel.getRecid());
				comment.setProductId(productModel.getProductid());
				comment.setContent(product_comment.getText().toString());
				// The rating is sent as a string, e.g. a grade of 4 becomes "4".
				comment.setGrade(comment_level.getGrade()+"");
				// The progress dialog is hidden in both onSuccess and onError, so either outcome
				// clears it.
				progressShow("提交中", false);
				commentService.createComment(comment, new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(errorHandler){

					@Override
					public void onSuccess(BaseResponse<Object> result) {
						progressHide();
						// A false return from handleResult is treated as success: the caller gets
						// result code 1 and this screen closes.
						if(!handleResult(result)){
							ToastUtil.showMessage(mContext, "评论成功");
							setResult(1);
							finish();
						}
						
						super.onSuccess(result);
					}

					@Override
					public void onError(AppException e) {
						progressHide();
						super.onError(e);
					}

					
					
				});
				break;
		}
	}
	

	@Override
	protected void processLogic() {
		product_name.setText(productModel.getProductname());
		imageLoader.displayImage(Configuration.getImageUrl(mContext,productModel.getProductUrl()),detail_image,defaultOptions);
		// Edit mode presets five stars. View mode hides the submit bar, locks the rating and the
		// text, then loads the saved review into those fields.
		if(category == FROM_EDIT){
			comment_level.setGrade(5);
		}else if(FROM_SCAN == category){
			bottom_rl.setVisibility(View.GONE);
			comment_level.setCanOperate(false);
			product_comment.setEnabled(false);
			//再次加载评论信息
			commentService.listCommentByOrderID(orderID, new DefaultDataCallbackHandler<Void, Void, BaseResponse<CommentModel>>(errorHandler){

				@Override
				public void onSuccess(BaseResponse<CommentModel> result) {
					if(!handleResult(result)){
						if(result!=null){
							// The stored grade may be fractional; the cast truncates, so "4.5"
							// shows as 4 stars.
							comment_level.setGrade((int)Float.parseFloat(result.getData().getGrade()));
							product_comment.setText(result.getData().getContent());
						}
					}
					super.onSuccess(result);
				}
				
			});
		}
	}

	
}
