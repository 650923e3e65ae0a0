package ru.valrilix.moneytransfers.activity

import android.support.v7.app.AppCompatActivity
import android.view.View

/** The typed findViewById of later SDKs, which AppCompatActivity 25.3.1 declares untyped. */
@Suppress("UNCHECKED_CAST")
fun <T : View> AppCompatActivity.findViewById(id: Int): T = findViewById(id) as T
