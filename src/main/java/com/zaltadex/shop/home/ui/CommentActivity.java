/*
 * Shows a product's reviews below a header with its image, review count and average grade. The
 * product id, name and image path come from intent extras, and the name becomes the title.
 * processLogic builds the header first, then attaches the adapter, starts the image load and
 * fetches the reviews. On a usable reply it fills in the header figures and appends the reviews to
 * the list that the adapter reads.
 */
package com.zaltadex.shop.home.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.common.widget.MLevel;
import com.zaltadex.shop.home.adapter.CommentAdapter;
import com.zaltadex.shop.home.model.CommentModel;
import com.zaltadex.shop.home.model.CommentResponse;
import com.zaltadex.shop.home.service.CommentService;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseTopActivity {
	
	private ListView comment_list;
	private ImageView detail_image;
	private MLevel comment_level;
	private TextView comment_count;
	private TextView comment_avg;
	private CommentAdapter commentAdapter;
	private List<CommentModel> commentList;
	private String productId;
	private String productUrl;
	private CommentService commentService;
	private String productName;
	

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_comment);
		commentList = new ArrayList<>();
		// The extra keys are read exactly as spelled here, so the launching code must use the same
		// keys.
		productId = getIntent().getStringExtra("prodcutID");
		productName = getIntent().getStringExtra("prodcutName");
		productUrl = getIntent().getStringExtra("prodcutUrl");;
	}

	@Override
	protected void findView() {
		topbarView.setTitle(productName);
		topbarView.setLeftImage(R.drawable.return_arrow);
		comment_list = (ListView) findViewById(R.id.comment_list);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_left:
			this.finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		// Must run first, because it assigns detail_image, comment_level, comment_count and
		// comment_avg, which the next lines and the callback use.
		initHeader();
		commentAdapter = new CommentAdapter(mContext,commentList);
		comment_list.setAdapter(commentAdapter);
		// A local placeholder shows until imageLoader replaces it with the image at the address
		// that Configuration builds from productUrl.
		detail_image.setImageResource(R.drawable.default_product_detail);
		imageLoader.displayImage(Configuration.getImageUrl(mContext,productUrl), detail_image,defaultOptions);
		commentService = ServiceFactory.getCommentService(mContext);
		commentService.listComment(productId,null,null, "1",new DefaultDataCallbackHandler<Void, Void, BaseResponse<CommentResponse>>(errorHandler){

			@Override
			public void onSuccess(BaseResponse<CommentResponse> result) {
				if (!handleResult(result)) {
					// The header figures and rows are set only when every level down to the page
					// content is present; otherwise the header keeps its initial five stars.
					if (result != null && result.getData() != null && result.getData().getPage()!=null && result.getData().getPage().getContent()!=null) {
						CommentResponse commentResponse = result.getData();
						comment_count.setText(commentResponse.getCount()+"个");
						// The average arrives as a string and is parsed and truncated for the
						// stars, so "4.6" gives 4 stars while comment_avg shows "4.6".
						comment_level.setGrade((int)Float.parseFloat(commentResponse.getAvGrade()));
						comment_avg.setText(commentResponse.getAvGrade());
						commentList.addAll(result.getData().getPage().getContent()); 
						commentAdapter.notifyDataSetChanged();
					}
				}
			}
			
		});
	}

	private void initHeader(){
		View headerView = View.inflate(mContext, R.layout.header_comment, null);
		detail_image = (ImageView) headerView.findViewById(R.id.detail_image);
		comment_level = (MLevel) headerView.findViewById(R.id.comment_level);
		comment_level.setGrade(5);
		comment_count = (TextView) headerView.findViewById(R.id.comment_count);
		comment_avg = (TextView) headerView.findViewById(R.id.comment_avg);
		comment_list.addHeaderView(headerView);
	}
}
