/*
 * Callbacks through which TablesPresenter shows tables, empty state and status.
 */
package com.garrevio.whitelabel.fragments.tables.view

interface TableView {
    fun showTables(tables: List<String>)
    fun showEmptyState()
    fun showTableStatus(openStatus: Int)
}
