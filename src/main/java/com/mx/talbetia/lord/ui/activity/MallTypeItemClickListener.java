/*
 * MallTypeCallback attaches this listener after a successful category reply. Each tap marks that
 * row as selected in the shared categoryAdapter, redraws the list and calls loadCategoryGoods with
 * the category's "id".
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AdapterView;


/**
 * Highlights the tapped category and loads its detail. position indexes activity.mallTypeList.
 */
class MallTypeItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MallTypeCallback parent;

  MallTypeItemClickListener(MallTypeCallback parent)
  {
    this.parent = parent;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
  {
    parent.activity.categoryAdapter.setSelectedIndex(position);
    parent.activity.categoryAdapter.notifyDataSetChanged();
    // The id is read with toString, so a number-typed id value is passed on as text.
    parent.activity.loadCategoryGoods(true, parent.activity.mallTypeList.get(position).get("id").toString());
  }
}
