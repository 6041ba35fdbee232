/*
 * Shows the shopping cart, with edit, select-all, delete and checkout actions over a list shared
 * with CarAdapter. Where the cart comes from depends on whether a member ID is cached. Without
 * one, rows are read from and saved to the local database. With one, any local rows are first
 * uploaded with insertProduct and the local database is cleared; the cart is then fetched from the
 * server with queryProduct. onRefreshFragment does this loading and runs from processLogic and on
 * every onResume, while edits are written back only when the user leaves edit mode.
 */
package com.zaltadex.shop.car.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.adapter.CarAdapter;
import com.zaltadex.shop.car.model.CarModel;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.model.CarRequestModel;
import com.zaltadex.shop.car.provider.CarDBProvider;
import com.zaltadex.shop.car.service.CarService;
import com.zaltadex.shop.common.widget.BlankView;
import com.zaltadex.shop.login.ui.LoginActivity;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.BaseTopFragment;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.provider.ProviderFactory;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.other.util.Constants;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 * 
 * 
 */
public class CarFragment extends BaseTopFragment implements AdapterView.OnItemClickListener {
	// Protected Attribute
	/**
	 * 读取数据库完成
	 */
	protected static final int READ_DATABASE_FINISH = 0;

	// VIew Attribute
	private ListView car_lv;
	private ImageView buycar_select;
	private Button button_delete;
	private Button button_count;
	private TextView product_price;
	private RelativeLayout bottom_rl;
	private BlankView blankView;
	private LinearLayout ll;

	// Service Attribute
	private CarService carService;
	private CarDBProvider carDbProvider;

	// Model Attribute
	public static final int REQUEST_COUNT = 1;
	private CarAdapter carAdapter;
	/**
	 * The same instance the adapter was built with in processLogic; it is only cleared and
	 * refilled, never replaced, so notifyDataSetChanged sees every change.
	 */
	private List<CarProductModel> productList;

	/**
	 * The last cart fetched from the server; it stays null until a logged-in query succeeds, and
	 * checkout needs its cart ID.
	 */
	private CarModel carModel;
	/** True while the local rows are being uploaded; the upload reloads the list when it ends. */
	private boolean syncing;

	@Override
	protected int getContentView() {
		return R.layout.fragment_car;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		this.productList = new ArrayList<CarProductModel>();
		this.carDbProvider = ProviderFactory.getCarDbProvider(mContext);
		this.carService = ServiceFactory.getCarService(mContext);
	}

	@Override
	protected void findView() {
		this.setTitle(mContext.getString(R.string.str_car));
		this.topbarView.setRightTV("编辑");
		
		this.bottom_rl = (RelativeLayout) findViewById(R.id.bottom_rl);
		this.car_lv = (ListView) findViewById(R.id.car_lv);
		this.blankView = (BlankView) findViewById(R.id.blankView);
		this.buycar_select = (ImageView) findViewById(R.id.buycar_select);
		this.buycar_select.setSelected(false);
		this.button_delete = (Button) findViewById(R.id.button_delete);
		this.button_count = (Button) findViewById(R.id.button_count);
		this.ll = (LinearLayout) findViewById(R.id.ll);
		this.product_price = (TextView) findViewById(R.id.product_price);
	}

	@Override
	protected void setListener() {
		this.topbarView.setRightClickListener(this);
		this.buycar_select.setOnClickListener(this);
		this.button_delete.setOnClickListener(this);
		this.button_count.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.topbar_right:
			// Entering edit mode swaps the checkout button and the total for the delete button.
			// Leaving it saves the list, locally when logged out or through coverProduct when
			// logged in.
			if (!carAdapter.isEdit()) {
				this.button_delete.setVisibility(View.VISIBLE);
				this.button_count.setVisibility(View.GONE);
				this.ll.setVisibility(View.GONE);
				this.topbarView.setRightTV("完成");
				this.carAdapter.setEdit(true);
				this.carAdapter.notifyDataSetChanged();
			} else {
				if (StringUtil.isEmpty(CacheUserData.readMemberID(mContext))) {
					this.button_delete.setVisibility(View.GONE);
					this.button_count.setVisibility(View.VISIBLE);
					this.ll.setVisibility(View.VISIBLE);
					this.topbarView.setRightTV("编辑");
					// Writes the in-memory list back to the local database when edit mode ends.
					this.carDbProvider.modifyProductList(productList);
					this.carAdapter.setEdit(false);
					this.carAdapter.notifyDataSetChanged();
				} else {
					progressShow("更新购物车中", false);
					// Builds one request per row of the current list, with each count parsed from
					// its text, so rows deleted while editing are absent from what is sent.
					List<CarRequestModel> carRequestList = new ArrayList<CarRequestModel>();
					for (CarProductModel carProductModel : this.productList) {
						CarRequestModel carRequestModel = new CarRequestModel();
						carRequestModel.setPriceId(carProductModel.getPriceId());
						carRequestModel.setProductId(carProductModel.getProductId());
						carRequestModel.setCount(Integer.parseInt(carProductModel.getCount()));
						carRequestList.add(carRequestModel);
					}
					carService.coverProduct(CacheUserData.readMemberID(mContext),
							carRequestList, new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(
									this.errorHandler) {
								public void onSuccess(BaseResponse<Object> result) {
									// The screen leaves edit mode only when handleResult returns
									// false; otherwise it stays in edit mode with the list
									// unchanged.
									if (!handleResult(result)) {
										carAdapter.setEdit(false);
										button_delete.setVisibility(View.GONE);
										button_count.setVisibility(View.VISIBLE);
										ll.setVisibility(View.VISIBLE);
										topbarView.setRightTV("编辑");
										carAdapter.notifyDataSetChanged();
										ToastUtil.showMessage(mContext, "更新成功");
									}
									super.onSuccess(result);
								};

								@Override
								public void onHandleFinal() {
									progressHide();
									super.onHandleFinal();
								}
							});
					break;
				}
			}
			break;
		case R.id.buycar_select:
			// Toggles between selecting every row and selecting none; the adapter's selection list
			// is refilled from productList and the total is recomputed from it.
			if (buycar_select.isSelected()) {
				carAdapter.getSelectList().clear();
				buycar_select.setSelected(false);
			} else {
				carAdapter.getSelectList().clear();
				carAdapter.getSelectList().addAll(productList);
				buycar_select.setSelected(true);
			}
			carAdapter.notifyDataSetChanged();
			product_price.setText("￥" + carAdapter.getAllAmount());
			break;
		case R.id.button_delete:
			if (StringUtil.isEmpty(CacheUserData.readMemberID(mContext))) {
				// Only logged-out carts keep rows in the local database; for a member, the removal
				// stays in memory until edit mode ends and coverProduct sends the shortened list.
				for (CarProductModel carProductModel : carAdapter.getSelectList()) {
					carDbProvider.deleteProduct(carProductModel.getRecId());
				}
			}
			productList.removeAll(carAdapter.getSelectList());
			carAdapter.getSelectList().clear();
			carAdapter.notifyDataSetChanged();
			product_price.setText("￥" + carAdapter.getAllAmount());
			break;
		case R.id.button_count:
			List<CarProductModel> carProductList = carAdapter.getSelectList();
			// Checkout needs at least one selected row and a cached member ID; with a member but
			// no fetched carModel, the tap does nothing.
			if (carProductList.size() == 0) {
				ToastUtil.showMessage(mContext, "未选择商品");
			} else {
				if (StringUtil.isEmpty(CacheUserData.readMemberID(mContext))) {
					ToastUtil.showMessage(mContext, "请先登录");
					Intent intent = new Intent(mContext, LoginActivity.class);
					// onActivityResult does nothing special with the login request code.
					startActivityForResult(intent, Constants.REQUEST_LOGIN);
				} else {
					if (carModel != null) {
						Intent intent = new Intent(mContext, OrderConfirmActivity.class);
						intent.putExtra("cardID", carModel.getCartId());
						// The selection list is passed as a Serializable extra, so its concrete
						// list type must be serializable.
						intent.putExtra("productList", (Serializable) carProductList);
						startActivityForResult(intent, REQUEST_COUNT);
					}
				}
			}
			break;
		}
	}

	@Override
	protected void processLogic() {
		carAdapter = new CarAdapter(mContext, productList);
		car_lv.setAdapter(carAdapter);
		// On every adapter change, this recomputes the total from the adapter and clears the
		// select-all icon.
		carAdapter.setOnCarChangeListener(new CarAdapter.OnCarChangeListener() {
			@Override
			public void onCarChange(float allAmount) {
				product_price.setText("￥" + carAdapter.getAllAmount());
				buycar_select.setSelected(false);
			}
		});
		// First load; carAdapter must already exist here because onRefreshFragment reads its edit
		// flag.
		this.onRefreshFragment();
	}

	@Override
	public void onRefreshFragment() {
		// Refresh is skipped while editing so unsaved edits are not overwritten, and while the
		// local rows are uploading so they are not sent twice.
		if (!carAdapter.isEdit() && !syncing) {
			// Read on every refresh: logged-out carts display these rows, while logged-in carts
			// upload them.
			final List<CarProductModel> localProducts = carDbProvider.queryProduct();
			if (!StringUtil.isEmpty(CacheUserData.readMemberID(mContext))) {
				List<CarRequestModel> list = new ArrayList<CarRequestModel>();
				for (CarProductModel carProductModel : localProducts) {
					CarRequestModel carRequestModel = new CarRequestModel();
					carRequestModel.setProductId(carProductModel.getProductId());
					carRequestModel.setPriceId(carProductModel.getPriceId());
					carRequestModel.setCount(Integer.parseInt(carProductModel.getCount()));
					list.add(carRequestModel);
				}
				// Example: two local rows give two requests and an upload, whereas an empty
				// database skips straight to the server query below.
				if (list.size() > 0) {
					progressShow("同步本地购物车数据中", false);
					syncing = true;
					carService.insertProduct(CacheUserData.readMemberID(mContext), list,
							new DefaultDataCallbackHandler<Void, Void, BaseResponse<Object>>(this.errorHandler) {
								public void onSuccess(BaseResponse<Object> result) {
									syncing = false;
									if (!handleResult(result)) {
										progressHide();
										// Local rows are dropped once uploaded so the next refresh
										// does not send them again, and the list is then reloaded
										// from the server.
										carDbProvider.clear();
										carService.queryProduct(CacheUserData.readMemberID(mContext),
												new DefaultDataCallbackHandler<Void, Void, BaseResponse<CarModel>>(errorHandler) {
													public void onSuccess(BaseResponse<CarModel> result) {
														if (!handleResult(result)) {
															if (result != null) {
																carModel = result.getData();
																if (result != null && result.getData() != null
																		&& result.getData().getList() != null) {
																	List<CarProductModel> list = result.getData()
																			.getList();
																	productList.clear();
																	productList.addAll(list);
																	// resetNull runs first so the blank view and bottom
																	// bar match the new list, and initNum then passes
																	// the item total to the activity.
																	resetNull(productList);
																	initNum(productList);
																	carAdapter.getSelectList().clear();
																	carAdapter.notifyDataSetChanged();
																	product_price
																			.setText("￥" + carAdapter.getAllAmount());
																}
															}
														}
													};

													// A failure of this follow-up query is shown; the
													// previous list stays on screen.
													@Override
													public void onError(AppException e) {
														super.onError(e);
													}
												});
									}
									super.onSuccess(result);
								};

								@Override
								public void onError(AppException e) {
									syncing = false;
									progressHide();
									super.onError(e);
								}
							});
				} else {
					carService.queryProduct(CacheUserData.readMemberID(mContext),
							new DefaultDataCallbackHandler<Void, Void, BaseResponse<CarModel>>() {
								public void onSuccess(BaseResponse<CarModel> result) {
									if (!handleResult(result) && result != null) {
										carModel = result.getData();
										if (result != null && result.getData() != null
												&& result.getData().getList() != null) {
											List<CarProductModel> list = result.getData().getList();
											productList.clear();
											productList.addAll(list);
											resetNull(productList);
											initNum(productList);
											carAdapter.getSelectList().clear();
											carAdapter.notifyDataSetChanged();
											product_price.setText("￥" + carAdapter.getAllAmount());
										}
									}
								};

								public void onError(com.cydetia.android.base.exception.AppException error) {
									super.onError(error);
								};
							});
				}
			} else {
				// Logged out, the screen mirrors the local database; a null query result leaves an
				// empty list and shows the blank view.
				productList.clear();
				if (localProducts != null) {
					productList.addAll(localProducts);
				}
				resetNull(productList);
				carAdapter.getSelectList().clear();
				carAdapter.notifyDataSetChanged();
				product_price.setText("￥" + carAdapter.getAllAmount());
				initNum(productList);
			}
			super.onRefreshFragment();
		}
	}

	/**
	 * Sums the count of every row rather than the number of rows: counts "2" and "3" give 5, which
	 * is passed to setCarCount.
	 */
	public void initNum(List<CarProductModel> list) {
		int carCount = 0;
		for (CarProductModel carProductModel : list) {
			carCount = carCount + Integer.parseInt(carProductModel.getCount());
		}
		((BaseTopActivity) mActivity).setCarCount(carCount);
	}

	/**
	 * 初始化为空
	 * 
	 * @param list
	 */
	private void resetNull(List<?> list) {
		// An empty list shows the blank view and hides the bottom bar and the edit button,
		// detaching its listener so edit mode cannot start with nothing in the cart; a non-empty
		// list restores all three.
		buycar_select.setSelected(false);
		if (list == null || list.size() == 0) {
			blankView.setVisibility(View.VISIBLE);
			bottom_rl.setVisibility(View.GONE);
			topbarView.setRightTVVisibility(View.GONE);
			topbarView.setRightClickListener(null);
		} else {
			blankView.setVisibility(View.INVISIBLE);
			bottom_rl.setVisibility(View.VISIBLE);
			topbarView.setRightTVVisibility(View.VISIBLE);
			topbarView.setRightClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	protected void showErrorToast(String msg) {
		// A null message shows no toast.
		if (msg != null) {
			com.zaltadex.shop.other.util.ToastUtil.showImageToast(mContext, msg, R.drawable.prompt_error, 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}
	@Override
	public void onResume() {
		// Because the refresh checks the cached member ID each time, a login completed in
		// LoginActivity takes effect when the fragment resumes.
		this.onRefreshFragment();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	public void setTitle(String title) {
		super.setTitle(title);
	}
}
