/*
 * Lets the user pick tableware and candle counts, toggle a birthday hat and type a custom note for
 * an order, while a running price is shown, and then hands these choices back to the caller.
 * loadLayout reads the Attachorder, the note and the base amount from the starting intent.
 * processLogic copies them into the views, and each click edits the shared attachorder and
 * recomputes the price. Counts are kept in attachorder as strings and parsed again on every
 * change, so they must stay numeric text. Confirm returns the order and the note with result code
 * 1, and back closes without setting a result.
 */
package com.zaltadex.shop.car.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltadex.shop.R;
import com.zaltadex.shop.car.model.Attachorder;
import com.zaltadex.shop.main.base.BaseTopActivity;
import com.zaltadex.shop.other.util.Constants;

/**
 * 餐具和蜡烛的类
 * 
 *
 */
public class CandleActivity extends BaseTopActivity {

	private Button button_confirm;
	private ImageView tableware_sub, tableware_add;
	private ImageView candle_sub, candle_add;
	private ImageView hat_select;
	private TextView tableware_num, candle_num;
	private TextView product_price;
	private EditText noteET;
	private Attachorder attachorder;
	private String customdesc;
	/**
	 * Base price of the order, passed in by the caller, or 0 when the extra is absent; setPrice
	 * adds tableware and candles on top of it.
	 */
	private float amount;
	private boolean isHatSelect = false;

	@Override
	protected void loadLayout() {
		setContentView(R.layout.activity_candle);
		attachorder = (Attachorder) getIntent().getSerializableExtra("attachorder");
		customdesc = (String) getIntent().getSerializableExtra("customdesc");
		amount = getIntent().getFloatExtra("amount", 0);
		// When no extra is passed, a fresh order starts with zero tableware, zero candles and no
		// hat, so setPrice and the click handlers always have numbers to parse.
		if (attachorder == null) {
			attachorder = new Attachorder();
			attachorder.setCandlecount("0");
			attachorder.setTablewarecount("0");
			attachorder.setIsbirthdayhat(false);
		}
	}

	@Override
	protected void findView() {
		topbarView.setLeftImage(R.drawable.button_back);
		topbarView.setTitle("餐具、蜡烛和定制语");

		product_price = (TextView) findViewById(R.id.product_price);
		button_confirm = (Button) findViewById(R.id.button_confirm);

		tableware_sub = (ImageView) findViewById(R.id.tableware_sub);
		tableware_num = (TextView) findViewById(R.id.tableware_num);
		tableware_add = (ImageView) findViewById(R.id.tableware_add);

		candle_sub = (ImageView) findViewById(R.id.candle_sub);
		candle_num = (TextView) findViewById(R.id.candle_num);
		candle_add = (ImageView) findViewById(R.id.candle_add);

		hat_select = (ImageView) findViewById(R.id.hat_select);
		noteET = (EditText) findViewById(R.id.noteET);
	}

	@Override
	protected void setListener() {
		topbarView.setLeftClickListener(this);
		hat_select.setOnClickListener(this);
		tableware_sub.setOnClickListener(this);
		tableware_add.setOnClickListener(this);
		candle_sub.setOnClickListener(this);
		candle_add.setOnClickListener(this);
		button_confirm.setOnClickListener(this);
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
			case R.id.topbar_left:
				finish();
				break;
			case R.id.tableware_sub:
				int tablewarecount = Integer.parseInt(attachorder.getTablewarecount()) - 1;
				// Subtracting from 0 gives -1, which is clamped back to 0, so a count never goes
				// negative; the add cases have no upper bound.
				if (tablewarecount < 0) {
					tablewarecount = 0;
				}
				attachorder.setTablewarecount(tablewarecount + "");
				tableware_num.setText(attachorder.getTablewarecount());
				setPrice();
				break;
			case R.id.tableware_add:
				tablewarecount = Integer.parseInt(attachorder.getTablewarecount()) + 1;
				attachorder.setTablewarecount(tablewarecount + "");
				tableware_num.setText(attachorder.getTablewarecount());
				setPrice();
				break;
			case R.id.candle_sub:
				int candlecount = Integer.parseInt(attachorder.getCandlecount()) - 1;
				if (candlecount < 0) {
					candlecount = 0;
				}
				attachorder.setCandlecount(candlecount + "");
				candle_num.setText(attachorder.getCandlecount());
				setPrice();
				break;
			case R.id.candle_add:
				candlecount = Integer.parseInt(attachorder.getCandlecount());
				candlecount++;
				attachorder.setCandlecount(candlecount + "");
				candle_num.setText(attachorder.getCandlecount());
				setPrice();
				break;
			case R.id.hat_select:
				// Flips the local flag and then stores it; initAttach seeds the flag from the
				// incoming order, so the first tap inverts the restored state.
				isHatSelect = !isHatSelect ? true : false;
				attachorder.setIsbirthdayhat(isHatSelect);
				hat_select.setSelected(attachorder.getIsbirthdayhat());
				break;
			case R.id.button_confirm:
				Intent intent = new Intent();
				intent.putExtra("attachorder", attachorder);
				intent.putExtra("customdesc", noteET.getText().toString());
				// Result code 1 carries the edited order and the note text; the base amount is not
				// sent back.
				setResult(1, intent);
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void processLogic() {
		// Needs the views from findView and the order from loadLayout, so it must run after both.
		initAttach(attachorder);
		noteET.setText(customdesc);
		setPrice();
	}

	private void initAttach(Attachorder attachorder) {
		tableware_num.setText(attachorder.getTablewarecount());
		candle_num.setText(attachorder.getCandlecount());
		isHatSelect = attachorder.getIsbirthdayhat();
		hat_select.setSelected(attachorder.getIsbirthdayhat());
	}

	public void setPrice() {
		int tablewarecount = Integer.parseInt(attachorder.getTablewarecount());
		int candlecount = Integer.parseInt(attachorder.getCandlecount());
		// Example: a base amount of 100 with 2 tableware and 3 candles gives 100 + 2 ×
		// TABLEWARE_PRICE + 3 × CANDLE_PRICE, shown after a yuan sign.
		float allAmount = amount + (tablewarecount * Constants.TABLEWARE_PRICE) + (candlecount * Constants.CANDLE_PRICE);
		product_price.setText("￥" + allAmount);
	}

}
