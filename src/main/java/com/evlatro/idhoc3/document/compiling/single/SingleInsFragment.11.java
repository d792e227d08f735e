package com.evlatro.idhoc3.document.compiling.single;
import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.evlatro.idhoc3.FragmentVisualizer;
import com.evlatro.idhoc3.NewDocFragment;
import com.evlatro.idhoc3.R;
import com.evlatro.idhoc3.UtilityClass;
import com.evlatro.idhoc3.base.Result;
import com.evlatro.idhoc3.document.master.device.DocumentHeaderModel;
import com.evlatro.idhoc3.document.master.device.DocumentLocalModel;
import com.evlatro.idhoc3.document.master.device.DocumentRowModel;
import com.evlatro.idhoc3.enums.CustomKey;
import com.evlatro.idhoc3.enums.GiftType;
import com.evlatro.idhoc3.enums.OpenType;
import com.evlatro.idhoc3.item.ItemModel;
import com.evlatro.idhoc3.main_activity;
import com.evlatro.idhoc3.order_summary.OrderSummaryContract;

public class SingleInsFragment extends Hilt_SingleInsFragment implements SingleInsContract.View, View.OnClickListener, View.OnFocusChangeListener, FragmentVisualizer.OnButtonClick, OrderSummaryContract.View, SingleInsContract2.View {
    private SingleInsContract.Presenter presenter;
    private FragmentVisualizer parent;
    private ItemModel item;
    private Context mContext;
    private DocumentHeaderModel headInfo;
    private String listCodeSelected;
    private String listDescripitonSelected;
    private String unitMisurementSelected;
    private String contractSelected;
    private String listDiscountSelected;
    private String jobOrderCode;
    private String taskCode;
    private String taskTypeCode;
    private String mCodlis;
    String mDeslis;
    private String operationVatCode;
    private Double operationVatValue = -1.0;
    private String priceListID;
    private String discountsListID;
    private GiftType rowGiftType;
    private int packageNumberGifted = 0;
    private int packageNumberStandard = 0;
    private AutoCompleteTextView etDes;
    private EditText etQta;
    private EditText etQtaGifted;
    private EditText etNotes;
    private EditText etPrice, etDis1, etDis2, etDis3, etDis4, etDis5;
    private TextView tvSubFooterValue, tvSubFooterValueSx;
    private TextView tvBatchValue;
    private Switch swGift;
    private Switch swLeastPrice;
    private boolean closingDialog;
    private boolean isCartAutomatic;
    private boolean customPriceOrDiscounts;
    private boolean customLeastPrice;
    private boolean isItemDescriptive = false;
    private double gerfrio_priceLowerLimit = 0.0;
    private double tempQta = -1.0;
    private double tempQtaGifted = -1.0;
    private OpenType openType = OpenType.NULL;
    private TextWatcher changeQuantity, totalRowRefreshWatcher;
    private int recordPosition = -1;

    /**
     * Builds one DocumentRowModel from the form and routes it by openType. calledFromRightSide
     * marks the row as gifted and selects the right-hand total, the gifted quantity and the gifted
     * package count. A failed check shows an alert and saves nothing.
     */
    private void addDocumentRow(boolean calledFromRightSide) {
        boolean isBatchFieldValid = true;
        boolean isPriceFieldValid = true;
        boolean isDiscountsFieldValid = true;
        String headInfoDocType = headInfo.getIdflcasc();

        // A batch is required only when the header doc type is non-empty and the item's arfllott
        // is "S" (any case). A missing or empty batch label then blocks the save.
        if (headInfoDocType != null && !headInfoDocType.isEmpty() && (item.getArfllott() != null && item.getArfllott().equalsIgnoreCase("S")) && (tvBatchValue == null || tvBatchValue.getText().toString().isEmpty())) {
            isBatchFieldValid = false;
        }
        //Check for price and discounts mandatory insertion
        if (isBatchFieldValid) {
            // If any price or discount field is null, both flags are set false at the else branch
            // below, so the price/discounts alert is shown.
            if (etPrice != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null && etDis5 != null) {
                String price = etPrice.getText().toString();
                String disc1 = etDis1.getText().toString();

                // Descriptive items skip the price and discount checks. Only discount 1 is
                // mandatory; discounts 2-5 default to "0.0". If the total label is empty and the
                // item is not descriptive, nothing is saved and no alert appears, because both
                // flags stay true.
                if (price.trim().isEmpty() && !isItemDescriptive) {
                    isPriceFieldValid = false;
                } else if (disc1.trim().isEmpty() && !isItemDescriptive) {
                    isDiscountsFieldValid = false;
                } else if (tvSubFooterValue != null && !tvSubFooterValue.getText().toString().isEmpty() || isItemDescriptive) {
                    //If the user hasn't entered Vat User-Defined, choose codiva from item
                    double vatValue = 0f;
                    String footerSxLabelValue = null;
                    String t41 = item.getArperiva();

                    // The right-hand total is the VAT base only when its label is visible and the
                    // gift switch is hidden. Otherwise the left total is used.
                    if (calledFromRightSide && tvSubFooterValueSx.getVisibility() == View.VISIBLE && swGift != null && swGift.getVisibility() != View.VISIBLE) {
                        footerSxLabelValue = tvSubFooterValueSx.getText().toString().trim();
                    } else {
                        footerSxLabelValue = tvSubFooterValue.getText().toString().trim();
                    }
                    // The operation VAT rate overrides the item rate (arperiva). For example, a
                    // total of 200.00 at 22 gives vatValue 44.0. With neither rate set, VAT stays
                    // 0.
                    if (operationVatCode != null && !operationVatCode.isEmpty()) {
                        vatValue = (UtilityClass.fromStringToDouble(footerSxLabelValue) * operationVatValue) / 100f;
                    } else {
                        if (t41 != null && !t41.isEmpty()) {
                            vatValue = (UtilityClass.fromStringToDouble(footerSxLabelValue) * UtilityClass.fromStringToDouble(t41)) / 100f;
                        }
                    }
                    DocumentRowModel row = null;
                    if (item != null) {
                        row = new DocumentRowModel();
                        row.setItemCode(item.getCacodice());
                        row.setItemSearchCode(item.getArcodart());
                        // Description precedence: with the DESUP key, the edited text. Otherwise
                        // the edited text when the header allows editing or the item is
                        // descriptive. Otherwise the item's ardesart.
                        row.setItemDescription(CustomKey.Companion.currentCustomKeyIs(CustomKey.DESUP, mContext) ? etDes != null ? etDes.getText().toString().trim() : "" : headInfo != null && headInfo.isItemDescriptionEditable() || isItemDescriptive ? etDes != null ? etDes.getText().toString().trim() : "" : item.getArdesart());
                        row.setUnitMisu(unitMisurementSelected == null ? "" : unitMisurementSelected);
                        // A non-empty mCodlis overrides the selected list code, and mDeslis (or ""
                        // when null) overrides the list description.
                        row.setListCode(mCodlis != null && !mCodlis.isEmpty() ? mCodlis : listCodeSelected);
                        row.setContractCode(contractSelected);
                        row.setListDiscount(listDiscountSelected);
                        row.setListDescription(mCodlis != null && !mCodlis.isEmpty() ?
                                mDeslis != null ? mDeslis : "" : listDescripitonSelected);
                        row.setNotes(etNotes != null ? etNotes.getText().toString().trim() : "");
                        row.setGifted(calledFromRightSide);
                        row.setVatCode(operationVatCode != null && !operationVatCode.isEmpty() ? operationVatCode : item.getArcodiva());
                        row.setBatchCode(tvBatchValue != null ? tvBatchValue.getText().toString().trim() : "");
                        row.setItemWithBatch(item.getArfllott() == null ? false : item.getArfllott().equalsIgnoreCase("S"));
                        row.setUnitPrice(UtilityClass.fromStringToDouble(etPrice != null && !etPrice.getText().toString().isEmpty() ? etPrice.getText().toString().trim() : "0.0"));
                        // Each discount passes through manageDiscount with the header's
                        // no-increase flag. A value is kept only when the result's error is
                        // NOT_FOUND; any other outcome stores 0.0.
                        Result disc1Result = DocumentLocalModel.manageDiscount(etDis1 != null && !etDis1.getText().toString().isEmpty() ? etDis1.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc2Result = DocumentLocalModel.manageDiscount(etDis2 != null && !etDis2.getText().toString().isEmpty() ? etDis2.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc3Result = DocumentLocalModel.manageDiscount(etDis3 != null && !etDis3.getText().toString().isEmpty() ? etDis3.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc4Result = DocumentLocalModel.manageDiscount(etDis4 != null && !etDis4.getText().toString().isEmpty() ? etDis4.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        Result disc5Result = DocumentLocalModel.manageDiscount(etDis5 != null && !etDis5.getText().toString().isEmpty() ? etDis5.getText().toString().trim() : "0.0", headInfo.isFlag_no_increase());
                        row.setDiscount1(UtilityClass.fromStringToDouble(disc1Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc1Result.getStringResult() : "0.0"));
                        row.setDiscount2(UtilityClass.fromStringToDouble(disc2Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc2Result.getStringResult() : "0.0"));
                        row.setDiscount3(UtilityClass.fromStringToDouble(disc3Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc3Result.getStringResult() : "0.0"));
                        row.setDiscount4(UtilityClass.fromStringToDouble(disc4Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc4Result.getStringResult() : "0.0"));
                        row.setDiscount5(UtilityClass.fromStringToDouble(disc5Result.getError() == Result.ErrorResult.NOT_FOUND ?
                                disc5Result.getStringResult() : "0.0"));
                        // -1 marks a quantity field that is hidden, empty or zero.
                        tempQta = isQuantityValid(etQta) ? UtilityClass.fromStringToDouble(etQta.getText().toString()) : -1.0;
                        tempQtaGifted = isQuantityValid(etQtaGifted) ? UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()) : -1.0;
                        //Pick the quantity to save
                        double quantityMoved;
                        // New cart rows save tempQta, or 0 when it is unset. Descriptive items
                        // save 0. The right side prefers a positive gifted quantity.
                        if (openType == OpenType.NEW_CART_ROW) {
                            quantityMoved = tempQta == -1 ? 0.0 : tempQta;
                        } else {
                            if (isItemDescriptive) {
                                tempQta = 0.0;
                            }
                            quantityMoved = calledFromRightSide && tempQtaGifted > 0 ? tempQtaGifted : tempQta;
                        }
                        row.setQuantityMoved(quantityMoved);

                        // The total is re-read from the side given by calledFromRightSide alone.
                        // An empty value or the "..." placeholder becomes 0.0.
                        footerSxLabelValue = calledFromRightSide ? tvSubFooterValueSx.getText().toString() : tvSubFooterValue.getText().toString();
                        row.setTotaleRow(UtilityClass.fromStringToDouble(footerSxLabelValue.isEmpty() || footerSxLabelValue.equalsIgnoreCase("...") ?
                                "0.0" : footerSxLabelValue));
                        //Check if totaleRow entered by user is less than the minimum price allowed
                        if (CustomKey.Companion.currentCustomKeyIs(CustomKey.GERFRIO_KEY, requireContext()) && gerfrio_priceLowerLimit != 0) {
                            // The header's decimal count is used, falling back to 3 when there is
                            // no header or it holds -1.
                            int digitDec = headInfo != null ? headInfo.getDecimal_total_row_digits() : 3;
                            if (digitDec == -1) {
                                digitDec = 3;
                            }
                            // Both sides are rounded to digitDec decimals before comparing. For
                            // example, with a limit of 1.2345, a quantity of 2 and 3 digits, the
                            // minimum is 2.469, so a total of 2.468 shows the alert. It returns
                            // with no row saved and the dialog still open.
                            if (Math.round(row.getTotaleRow() * Math.pow(10, digitDec)) / Math.pow(10, digitDec) < Math.round(gerfrio_priceLowerLimit * quantityMoved * Math.pow(10, digitDec)) / Math.pow(10, digitDec)) {
                                UtilityClass.callAlertDialog(mContext.getString(android.R.string.dialog_alert_title), mContext.getString(R.string.net_price_under_minimum_message), requireContext());
                                return;
                            }
                        }
                        row.setVatValue(vatValue);
                        row.setVatPercentageValue(operationVatCode != null && !operationVatCode.isEmpty() ? operationVatValue :
                                (UtilityClass.fromStringToDouble(t41 != null && !t41.isEmpty() ? t41 : "0.0")));
                        //If the current row has been moved in the right list
                        row.setPackageQuantity(calledFromRightSide && openType != OpenType.EDIT_DOCUMENT_ROW ? packageNumberGifted : packageNumberStandard);
                        row.setLeastPriceApplied(swLeastPrice != null && swLeastPrice.isChecked());
                        row.setJobOrderCode(jobOrderCode);
                        row.setTaskCode(taskCode);
                        row.setTaskTypeCode(taskTypeCode);
                        row.setArtipart(item.getArtipart());
                        // On the left side, the gift type is set only when the gifted quantity
                        // field is visible and positive. It is always set on the right side.
                        if (!calledFromRightSide && etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE && UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()) > 0) {
                            row.setGiftType(rowGiftType);
                        } else if (calledFromRightSide) {
                            row.setGiftType(rowGiftType);
                        }
                        row.setPriceListID(priceListID);
                        row.setDiscountsListID(discountsListID);
                    }
                    // The row is delivered only when NewDocFragment is found by tag; otherwise
                    // nothing happens and no alert appears. mContext must be a main_activity.
                    NewDocFragment fragment = (NewDocFragment) ((main_activity) mContext).getSupportFragmentManager().findFragmentByTag("NewDocFragment");
                    if (fragment != null && row != null) {
                        // Detail modes go through presenter conversion. The quantity passed is the
                        // visible gifted field, else the main field on the right side, else "0".
                        if (openType == OpenType.DETAIL_DOCUMENT_ROW || openType == OpenType.DETAIL_DOCUMENT_ROW_BIS || openType == OpenType.DOCUMENT_ITEM_DETAIL) {
                            String quantity;
                            if (etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE) {
                                quantity = String.valueOf(UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()));
                            } else if (calledFromRightSide) {
                                quantity = String.valueOf(UtilityClass.fromStringToDouble(etQta.getText().toString()));
                            } else quantity = "0";
                            if (presenter != null) {
                                if (openType == OpenType.DOCUMENT_ITEM_DETAIL) {
                                    // When there is no least-price switch, the header's
                                    // least-price setting is used.
                                    presenter.convertRowIntoDocumentItemRequest(item, row, quantity, customPriceOrDiscounts, swLeastPrice != null ? swLeastPrice.isChecked() : headInfo.isLeastPriceOn(), customLeastPrice);
                                } else {
                                    presenter.convertRowIntoItemRequest(item, row, quantity, customPriceOrDiscounts, customLeastPrice, UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)));
                                }
                            }
                        } else if ((openType == OpenType.NEW_CART_ROW || openType == OpenType.DETAIL_CART_ROW) && presenter != null) {
                            String quantity = "0";
                            // Cart rows pass the main quantity when the gift switch is visible,
                            // else the gifted quantity when that field is visible, else "0".
                            if (swGift != null && swGift.getVisibility() == View.VISIBLE) {
                                if (etQta != null) {
                                    quantity = String.valueOf(UtilityClass.fromStringToDouble(etQta.getText().toString()));
                                }
                            } else if (etQtaGifted != null && etQtaGifted.getVisibility() == View.VISIBLE) {
                                if (etQtaGifted != null) {
                                    quantity = String.valueOf(UtilityClass.fromStringToDouble(etQtaGifted.getText().toString()));
                                }
                            }
                            // closingDialog is set before dismiss() so it is already true while
                            // the dismissal runs.
                            if (parent != null) {
                                closingDialog = true;
                                parent.dismiss();
                            }
                            // Automatic carts add new rows straight to the list. Otherwise the row
                            // is saved through the presenter, and detail cart rows are also
                            // converted.
                            if (isCartAutomatic && openType != OpenType.DETAIL_CART_ROW) {
                                fragment.addItemToList(row);
                            } else {
                                presenter.saveCartRowRequest(row, headInfo, quantity);
                                if (openType == OpenType.DETAIL_CART_ROW && parent != null) {
                                    presenter.convertRowIntoItemRequest(item, row, quantity, customPriceOrDiscounts, customLeastPrice, UtilityClass.getDoubleFromString(UtilityClass.getPreferenceSel(mContext, UtilityClass.KEYMODVERSIONE)));
                                }
                            }
                        } else {
                            if (openType == OpenType.NEW_DOCUMENT_ROW) {
                                fragment.addItemToList(row);
                            } else if (openType == OpenType.EDIT_DOCUMENT_ROW) {
                                // With no recorded position, nothing is updated, but the dialog
                                // still closes.
                                if (recordPosition != -1) {
                                    fragment.updateDocumentRow(recordPosition, row);
                                }
                            }
                            if (parent != null) {
                                closingDialog = true;
                                parent.dismiss();
                            }
                        }
                    }
                }
            } else {
                isPriceFieldValid = false;
                isDiscountsFieldValid = false;
            }
        }
        // A batch problem takes precedence over the price/discount alert.
        if (!isBatchFieldValid) {
            UtilityClass.callAlertDialog(mContext.getString(R.string.batch_problem_title_label), mContext.getString(R.string.batch_problem_msg_label), mContext);
        } else if (!isPriceFieldValid || !isDiscountsFieldValid) {
            UtilityClass.callAlertDialog(mContext.getString(R.string.price_discounts_problem_title_label), mContext.getString(R.string.price_discounts_problem_msg_label), mContext);
        }
    }

    /**
     * Valid means non-null, visible, non-empty and non-zero; negative values pass.
     */
    private boolean isQuantityValid(TextView quantityField) {
        return quantityField != null && quantityField.getVisibility() == View.VISIBLE && !quantityField.getText().toString().isEmpty() && UtilityClass.fromStringToDouble(quantityField.getText().toString().trim()) != 0;
    }

    /**
     * The first group is detached only when all those fields exist. etQtaGifted and etDis5 are
     * handled separately. The temporary quantities are reset to their -1 marker.
     */
    private void removeAllListener() {
        if (etPrice != null && etQta != null && etDis1 != null && etDis2 != null && etDis3 != null && etDis4 != null) {
            etPrice.removeTextChangedListener(totalRowRefreshWatcher);
            etDis1.removeTextChangedListener(totalRowRefreshWatcher);
            etDis2.removeTextChangedListener(totalRowRefreshWatcher);
            etDis3.removeTextChangedListener(totalRowRefreshWatcher);
            etDis4.removeTextChangedListener(totalRowRefreshWatcher);
            etQta.removeTextChangedListener(changeQuantity);
        }
        if (etQtaGifted != null) {
            etQtaGifted.removeTextChangedListener(changeQuantity);
        }
        if (etDis5 != null) {
            etDis5.removeTextChangedListener(totalRowRefreshWatcher);
        }
        tempQta = -1;
        tempQtaGifted = -1;
    }


}
