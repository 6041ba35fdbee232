/*
 * Shows the checkout page for a shopping cart and turns the user's choices into an order sent
 * through the order service. The cart ID and product list come from the launching intent, and each
 * product is drawn as a row with a running total. One OrderModel field collects the choices step
 * by step: payment from a dialog, extras and invoice from sub-screens through onActivityResult,
 * and, at submit time, address, delivery slot, note, pickup mode, freight and one sub-order per
 * product. processLogic needs the fields set by loadLayout and findView, so those must run first.
 * After addOrder succeeds, cash on delivery opens the order list and any other payment way opens
 * the payment selection screen.
 */
package com.zaltadex.shop.car.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Address;
import com.zaltadex.shop.car.model.Attachorder;
import com.zaltadex.shop.car.model.CarProductModel;
import com.zaltadex.shop.car.model.InvoiceModel;
import com.zaltadex.shop.car.model.OrderInitPage;
import com.zaltadex.shop.car.model.OrderModel;
import com.zaltadex.shop.car.model.Suborder;
import com.zaltadex.shop.car.service.OrderService;
import com.zaltadex.shop.car.view.WheelViewDialog;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.main.base.CacheUserData;
import com.zaltadex.shop.main.model.BaseResponse;
import com.zaltadex.shop.main.service.ServiceFactory;
import com.zaltadex.shop.main.util.Configuration;
import com.zaltadex.shop.me.ui.MAddressActivity;
import com.zaltadex.shop.me.ui.MOrderActivity;
import com.zaltadex.shop.other.util.Constants;
import com.zaltadex.shop.other.util.DialogUtil;
import com.drataro.mobile.android.framework.handler.def.DefaultDataCallbackHandler;
import com.drataro.mobile.android.tools.ToastUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderConfirmActivity extends BaseTopActivity {

	/**
	 * Request codes that let onActivityResult tell which sub-screen returned; the address screen
	 * reports success with MAddressActivity.ADDRESS_SELECT, while the candle and invoice screens
	 * use result code 1.
	 */
	private static final int REQUEST_ADDRESS = 1;
	private static final int REQUEST_CANDLE = 2;
	private static final int REQUEST_INVOICE = 3;

	private TextView product_price;
	/**
	 * Read from the intent extra keyed "cardID"; that key must match what the caller puts in.
	 */
	private String cartID;
	private List<CarProductModel> productList;
	private OrderService orderService;
	private TextView receiver_name;
	private TextView receiver_address;
	private RadioButton send_door;
	private RadioButton send_self;
	private RadioGroup send_rg;
	private LinearLayout product_list;
	private RelativeLayout order_candle;
	private TextView candleTV;
	private TextView order_price;
	private TextView order_freight;
	private RelativeLayout order_invoice;
	private TextView invoiceTV;
	private TextView invoice_name;
	private Button button_order;
	private RelativeLayout receiver_rl;
	/**
	 * Starts as the server's default address from initOrder and is replaced by the address
	 * screen's pick; submission is refused while it is null.
	 */
	private Address selectedAddress;
	private RelativeLayout receiver_time_rl;
	private TextView receiver_time;
	/**
	 * Single draft order shared by every handler; it is filled in piece by piece and only sent
	 * when the order button is pressed.
	 */
	private OrderModel order;
	private RelativeLayout order_video;
	private TextView videoTV;
	private EditText order_note;
	private RelativeLayout order_pay;
	private TextView payTV;
	private RelativeLayout order_kuaipao;
	private TextView kuaipaoTV;

	private RelativeLayout order_bread;
	private TextView breadTV;
	private RelativeLayout order_kuaipao_rl;
	private TextView order_kuaipao_price;
	private RelativeLayout order_kuaipao_bean_rl;
	private TextView order_kuaipao_bean_price;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_order_confirm);
		cartID = getIntent().getStringExtra("cardID");
		// Unchecked cast of a serializable extra; every later loop over products assumes this list
		// is present.
		productList = (List<CarProductModel>) getIntent()
				.getSerializableExtra("productList");
		orderService = ServiceFactory.getOrderService(mContext);
		order = new OrderModel();
	}

	@Override
	protected void findView() {
		topbarView.setTitle("下单");
		topbarView.setLeftImage(R.drawable.button_back);
		receiver_rl = (RelativeLayout) findViewById(R.id.receiver_rl);
		product_price = (TextView) findViewById(R.id.product_price);
		button_order = (Button) findViewById(R.id.button_order);
		send_rg = (RadioGroup) findViewById(R.id.send_rg);
		send_door = (RadioButton) findViewById(R.id.send_door);
		send_self = (RadioButton) findViewById(R.id.send_self);
		receiver_name = (TextView) findViewById(R.id.receiver_name);
		receiver_address = (TextView) findViewById(R.id.receiver_address);
		receiver_time_rl = (RelativeLayout) findViewById(R.id.receiver_time_rl);
		receiver_time = (TextView) findViewById(R.id.receiver_time);
		product_list = (LinearLayout) findViewById(R.id.product_list);
		order_candle = (RelativeLayout) findViewById(R.id.order_candle);
		candleTV = (TextView) findViewById(R.id.candleTV);
		order_video = (RelativeLayout) findViewById(R.id.order_video);
		videoTV = (TextView) findViewById(R.id.videoTV);
		order_note = (EditText) findViewById(R.id.order_note);
		order_pay = (RelativeLayout) findViewById(R.id.order_pay);
		payTV = (TextView) findViewById(R.id.payTV);
		order_kuaipao = (RelativeLayout) findViewById(R.id.order_kuaipao);
		kuaipaoTV = (TextView) findViewById(R.id.kuaipaoTV);
		order_bread = (RelativeLayout) findViewById(R.id.order_bread);
		breadTV = (TextView) findViewById(R.id.breadTV);
		order_invoice = (RelativeLayout) findViewById(R.id.order_invoice);
		invoiceTV = (TextView) findViewById(R.id.invoiceTV);
		invoice_name = (TextView) findViewById(R.id.invoice_name);
		order_price = (TextView) findViewById(R.id.order_price);
		order_freight = (TextView) findViewById(R.id.order_freight);
		order_kuaipao_bean_rl = (RelativeLayout) findViewById(R.id.order_kuaipao_bean_rl);
		order_kuaipao_bean_price = (TextView) findViewById(R.id.order_kuaipao_bean_price);
		order_kuaipao_rl = (RelativeLayout) findViewById(R.id.order_kuaipao_rl);
		order_kuaipao_price = (TextView) findViewById(R.id.order_kuaipao_price);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		receiver_time_rl.setOnClickListener(this);
		receiver_rl.setOnClickListener(this);
		order_candle.setOnClickListener(this);
		order_invoice.setOnClickListener(this);
		button_order.setOnClickListener(this);
		order_pay.setOnClickListener(this);
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	protected void onClickEvent(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.topbar_left:
			finish();
			break;
		case R.id.button_order:
			// Address and delivery slot are the only required inputs, and each missing one stops
			// submission with a toast.
			if (selectedAddress == null) {
				ToastUtil.showMessage(mContext, "请选择收货地址");
				return;
			}
			if (StringUtil.isEmpty(receiver_time.getText().toString())) {
				ToastUtil.showMessage(mContext, "请选择配送日期");
				return;
			}
			order.setCartid(cartID);
			order.setPurchaser(CacheUserData.readMemberID(mContext));
			order.setConsignee(selectedAddress.getConsignee());
			order.setAddress(selectedAddress.getCityName() + " "
					+ selectedAddress.getAreaName() + " "
					+ selectedAddress.getAdress());
			order.setPhone(selectedAddress.getPhone());
			order.setOrderdesc(order_note.getText().toString());

			InvoiceModel invoice = order.getInvoice();
			// The invoice flag comes only from whether the invoice screen returned an invoice.
			order.setIsinvoice(invoice == null ? false : true);
			if (send_rg.getCheckedRadioButtonId() == R.id.send_self) {
				order.setIsselfpickup(true);
			} else {
				order.setIsselfpickup(false);
			}
			// The slot text is "date  slot" joined by two spaces, for example "2-digit-day date
			// 9:00-10:00". Splitting on the double space yields the date and slot, and dashes
			// become slashes for the server. Text without the double space would make dateStr[1]
			// throw.
			String[] dateStr = receiver_time.getText().toString().split("  ");
			order.setPickuptime(dateStr[0].replaceAll("-", "/") + "  "
					+ dateStr[1]);
			// Drops the first two characters of the displayed freight label. The label must hold
			// at least two characters, or substring throws StringIndexOutOfBoundsException.
			order.setFreight(order_freight.getText().toString().substring(2));
			List<Suborder> list = new ArrayList<Suborder>();
			// Each cart line becomes one sub-order carrying product, price, count and cart record
			// IDs.
			for (CarProductModel pro : productList) {
				Suborder suborder = new Suborder();
				suborder.setProductid(pro.getProductId());
				suborder.setPriceid(pro.getPriceId());
				suborder.setCount(pro.getCount());
				suborder.setSubcartrecid(pro.getRecId());
				list.add(suborder);
			}
			order.setListsuborder(list);
			orderService
					.addOrder(
							order,
							new DefaultDataCallbackHandler<Void, Void, BaseResponse<OrderModel>>(
									errorHandler) {
								@Override
								public void onSuccess(
										BaseResponse<OrderModel> result) {
									// Navigation happens only when handleResult returns false. The
									// online path forwards the server's returned order to the
									// payment screen, while the offline path ignores the returned
									// data.
									if (!handleResult(result)) {
										if (Constants.PAYWAY_OFFLINE
												.equals(order.getPayway())) {
											ToastUtil.showMessage(mContext,
													"生成订单成功");
											Intent intent = new Intent(mContext,
													MOrderActivity.class);
											startActivity(intent);
											finish();
										} else {
											ToastUtil
													.showMessage(mContext,
															"生成订单成功,即将跳转到订单支付页面");
											Intent intent = new Intent(mContext,
													PaySelectActivity.class);
											intent.putExtra("order",
													result.getData());
											startActivity(intent);
											finish();
										}
									}
									super.onSuccess(result);
								}
							});
			break;
		case R.id.receiver_rl:
			intent = new Intent(mContext, MAddressActivity.class);
			intent.putExtra("CATEGORY", MAddressActivity.ADDRESS_SELECT);
			startActivityForResult(intent, REQUEST_ADDRESS);
			break;
		case R.id.receiver_time_rl:
			String currentTime = receiver_time.getText().toString();
			// A fresh dialog gets the current text as its start value, so reopening it resumes
			// from the last choice.
			if (StringUtil.isEmpty(currentTime)) {
				// default to tomorrow, first delivery slot
				Calendar ca = Calendar.getInstance();
				ca.add(Calendar.DAY_OF_YEAR, 1);
				DateFormat d = new SimpleDateFormat("yyyy-MM-dd");
				currentTime = d.format(ca.getTime()) + "  9:00-10:00";
			}
			WheelViewDialog dateAndTimeDialog = new WheelViewDialog(mContext,
					new WheelViewDialog.OnDateSetListener() {
						@Override
						public void onDateSet(WheelViewDialog.MData data) {
							// The dialog returns a slash-separated date, which is turned back into
							// dashes. This keeps the display format in step with the split and
							// replace done at submission.
							receiver_time.setText(data.date.replaceAll("/", "-")
									+ "  " + data.hour);
						}
					});
			String[] strs = currentTime.split("  ");
			dateAndTimeDialog.setDateAndTime(strs[0], strs[1]);
			dateAndTimeDialog.show();
			break;
		case R.id.order_candle:
			intent = new Intent(mContext, CandleActivity.class);
			// Sends the current extras and the product subtotal so the candle screen can start
			// from the earlier choice.
			intent.putExtra("attachorder", order.getAttachorder());
			intent.putExtra("customdesc", order.getCustomdesc());
			intent.putExtra("amount", getAmount());
			startActivityForResult(intent, REQUEST_CANDLE);
			break;
		case R.id.order_pay:
			List<String> items = new ArrayList<String>();
			items.add("在线支付");
			items.add("货到付款");
			DialogUtil.showAlert(mContext, "选择支付方式", items, "取消",
					new DialogUtil.OnDialogItemClickListener() {
						@Override
						public void onDialogItemClick(int item) {
							// Item 0 is online payment and item 1 is cash on delivery. Cancelling
							// leaves the earlier payway and label unchanged, which starts as
							// online from processLogic.
							if (item == 0) {
								order.setPayway(Constants.PAYWAY_ONLINE);
								payTV.setText("在线支付");
							} else if (1 == item) {
								order.setPayway(Constants.PAYWAY_OFFLINE);
								payTV.setText("货到付款");
							}
						}
					}, null);
			break;
		case R.id.order_invoice:
			intent = new Intent(mContext, InvoiceActivity.class);
			intent.putExtra("invoice", order.getInvoice());
			startActivityForResult(intent, REQUEST_INVOICE);
			break;
		}
	}

	@Override
	protected void processLogic() {
		send_door.setChecked(true);
		// With product IDs A, A the cart counts as single and self pickup stays offered. With A, B
		// the loop breaks at B, self pickup is hidden and the shop ID stays null.
		boolean isMultiple = false;
		String tempProductID = null;
		// The list must be non-empty: with an empty list isMultiple stays false and
		// productList.get(0) throws.
		for (CarProductModel pro : productList) {
			if (tempProductID == null)
				tempProductID = pro.getProductId();
			// A product with a null ID never sets isMultiple, because the next product's ID just
			// becomes the reference.
			if (tempProductID != null
					&& !tempProductID.equals(pro.getProductId())) {
				isMultiple = true;
				break;
			}
		}
		String shopownerid = null;
		if (isMultiple) {
			send_self.setVisibility(View.INVISIBLE);
		} else {
			send_self.setVisibility(View.VISIBLE);
			// For a single-product cart, the shop is taken from the first line's organization ID.
			shopownerid = productList.get(0).getOrgId();
		}
		order.setShopid(shopownerid);
		order.setPayway(Constants.PAYWAY_ONLINE);
		// The address request runs asynchronously, so the product rows and prices below are drawn
		// before the default address arrives.
		orderService
				.initOrder(
						CacheUserData.readMemberID(mContext),
						shopownerid,
						new DefaultDataCallbackHandler<Void, Void, BaseResponse<OrderInitPage>>(
								errorHandler) {
							@Override
							public void onSuccess(
									BaseResponse<OrderInitPage> result) {
								if (!handleResult(result)) {
									if (result != null) {
										OrderInitPage orderInitPage = result
												.getData();
										// A response whose data lacks an address leaves
										// selectedAddress null, and initAddress then asks the user
										// to pick one by hand.
										selectedAddress = orderInitPage
												.getAdress();
										initAddress(selectedAddress);
									}
								}
								super.onSuccess(result);
							}
						});
		setupProductList();
		setPrice();
		setInvoice();

	}

	/**
	 * Shows the consignee and the address as "city area street", the same joining used for the
	 * submitted address.
	 */
	protected void initAddress(Address address) {
		if (address != null) {
			receiver_name.setText(address.getConsignee());
			receiver_address.setText(address.getCityName() + " "
					+ address.getAreaName() + " " + address.getAdress());
		} else {
			ToastUtil.showMessage(mContext, "初始化默认地址失败，请手动选择");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_ADDRESS:
			// A cancelled or unrecognized result leaves the earlier choice in place.
			if (resultCode == MAddressActivity.ADDRESS_SELECT && data != null) {
				Address addressModel = (Address) data
						.getSerializableExtra("address");
				this.selectedAddress = addressModel;
				initAddress(selectedAddress);
			}
			break;
		case REQUEST_CANDLE:
			if (resultCode == 1 && data != null) {
				Attachorder attachorder = (Attachorder) data
						.getSerializableExtra("attachorder");
				String customdesc = (String) data
						.getSerializableExtra("customdesc");
				order.setAttachorder(attachorder);
				order.setCustomdesc(customdesc);
				// Extras change the total, so prices are redrawn. Invoice changes only redraw the
				// invoice labels.
				setPrice();
			}
			break;
		case REQUEST_INVOICE:
			if (resultCode == 1 && data != null) {
				InvoiceModel invoice = (InvoiceModel) data
						.getSerializableExtra("invoice");
				order.setInvoice(invoice);
				setInvoice();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * With no invoice the title line is GONE, so it takes no layout space.
	 */
	private void setInvoice() {
		if (order.getInvoice() != null) {
			invoiceTV.setText("开发票");
			invoice_name.setText(order.getInvoice().getTitle());
			invoice_name.setVisibility(View.VISIBLE);
		} else {
			invoiceTV.setText("不开发票");
			invoice_name.setVisibility(View.GONE);
		}
	}

	public void setPrice() {
		// The extras label shows the extras cost cut to whole yuan. An extras cost of 12.5 reads
		// "12元" while both total fields show 12.5 plus the subtotal; zero shows the default label
		// instead.
		float allAmount = getAttachAmount();
		if (allAmount == 0.0f) {
			candleTV.setText("默认");
		} else {
			candleTV.setText((int) allAmount + "元");
		}
		allAmount += getAmount();
		product_price.setText("￥" + allAmount);
		order_price.setText("￥" + allAmount);
	}

	/**
	 * Returns the same sum that setPrice shows, without touching any view.
	 */
	public float getAllAmount() {
		return getAttachAmount() + getAmount();
	}

	public float getAttachAmount() {
		float allAmount = 0.0f;
		// 蜡烛
		if (order.getAttachorder() != null) {
			// 餐具
			int tablewareCount = Integer.parseInt(order.getAttachorder().getTablewarecount());
			int candleCount = Integer.parseInt(order.getAttachorder().getCandlecount());
			// The cost is each count times its fixed unit price from Constants. With no extras
			// chosen it stays 0.
			allAmount = tablewareCount * Constants.TABLEWARE_PRICE + candleCount * Constants.CANDLE_PRICE;
		}
		return allAmount;
	}

	public float getAmount() {
		float amount = 0.0f;
		// Sums each line's amount string; for example "12.5" and "30" give 42.5. A null amount
		// makes parseFloat throw NullPointerException, and a non-numeric one throws
		// NumberFormatException.
		for (CarProductModel cp : productList) {
			amount += Float.parseFloat(cp.getAmount());
		}
		return amount;
	}

	private void setupProductList() {
		// Rows are appended, not replaced, so calling this twice would list every product twice;
		// processLogic calls it once.
		for (CarProductModel cpm : productList) {
			View orderView = View.inflate(mContext,
					R.layout.view_order_product, null);
			ImageView product_pic = (ImageView) orderView
					.findViewById(R.id.product_pic);
			// This local variable hides the field of the same name and refers to the price view
			// inside the row.
			TextView product_price = (TextView) orderView
					.findViewById(R.id.product_price);
			TextView product_name = (TextView) orderView
					.findViewById(R.id.product_name);
			TextView product_count = (TextView) orderView
					.findViewById(R.id.product_count);
			TextView product_size = (TextView) orderView
					.findViewById(R.id.product_size);
			// The placeholder image shows until the image loader fills in the product picture from
			// the configured image URL.
			product_pic.setImageResource(R.drawable.pic_thumb);
			imageLoader.displayImage(
					Configuration.getImageUrl(mContext,
							cpm.getProductUrl()), product_pic,
					defaultOptions);
			product_price.setText("￥ " + cpm.getAmount());
			product_name.setText(cpm.getProductName());
			product_count.setText(cpm.getCount() + "");
			// Size and unit are joined with no space between them.
			product_size.setText(String.valueOf(cpm.getSize()) + cpm.getSizeUnit());
			product_list.addView(orderView);
		}
	}

}
