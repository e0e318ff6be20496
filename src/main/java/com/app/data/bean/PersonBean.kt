package com.app.data.bean

/** A person of the push lists; nothing reads its content. */
class PersonBean
